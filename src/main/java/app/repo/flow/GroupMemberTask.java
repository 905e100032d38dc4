/*
 * Wraps one of two deferred tasks behind Function0, picked by the constructor used. The
 * constructor taking a pubkey sets opcode 1, which reactivates a group member by writing
 * left=false and a new createdAt to the row that matches both id and pubkey. The merger
 * constructor sets opcode 0, which loads a page of messages for a chat and hands it to the merger.
 * Both return Unit.
 */
package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.DBGroupMember;
import com.belvivia.moss.sdk.model.schema.GroupMember;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.core.Database;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.tencent.wcdb.orm.Field;

public final class GroupMemberTask implements Function0<Object> {
    public final int opcode;
    /**
     * Typed as Object because its content depends on the opcode: a GroupMemberRepo for opcode 1
     * and the merger function for opcode 0.
     */
    public final Object target;
    /**
     * A pubkey string for opcode 1 and a ConversationRepo for opcode 0; invoke casts it back in
     * each branch.
     */
    public final Object payload;
    public final String memberId;
    /**
     * The member's new createdAt for opcode 1 and the page's time bound for opcode 0.
     */
    public final long createdAt;

    public GroupMemberTask(GroupMemberRepo repo, String memberId, String pubkey, long updatedAt) {
        this.opcode = 1;
        this.target = repo;
        this.memberId = memberId;
        this.payload = pubkey;
        this.createdAt = updatedAt;
    }

    /**
     * Opcode 0: the target holds the merger, the payload holds the repository, memberId holds the
     * chat id, and createdAt holds the page's time bound. The merger is the chat screen's
     * ConversationListMerger, taken as the function it is.
     */
    public GroupMemberTask(Function1<Object, Unit> merger, ConversationRepo repo, String chatId, long lastTime) {
        this.opcode = 0;
        this.target = merger;
        this.payload = repo;
        this.memberId = chatId;
        this.createdAt = lastTime;
    }

    @Override
    public Object invoke() {
        int code = this.opcode;
        Unit retVal = Unit.INSTANCE;
        long createdAt = this.createdAt;
        Object payload = this.payload;
        String memberId = this.memberId;
        Object target = this.target;

        switch (code) {
            default -> {
                GroupMemberRepo repo = (GroupMemberRepo) target;
                String pubkey = (String) payload;
                GroupMemberRepo instance = GroupMemberRepo.DEFAULT;
                Database db = DatabaseManager.getDatabase();
                GroupMember member = new GroupMember();
                member.setLeft(false);
                member.setCreatedAt(createdAt);
                // Only left and createdAt are written, so the member's other columns keep their
                // stored values.
                Field[] fURI = {
                        DBGroupMember.left,
                        DBGroupMember.createdAt
                };
                String table = "group_member";
                var memberWhere = DBGroupMember.id.eq(memberId);
                // Both id and pubkey must match; a row with the same id but another pubkey is not
                // changed.
                var conversationByPubkey = memberWhere
                        .and(DBGroupMember.pubkey.eq(pubkey));
                db.updateObject(member, fURI, table, conversationByPubkey);

            }
            case 0 -> {
                Function1<Object, Unit> merger = (Function1<Object, Unit>) target;
                ConversationRepo repo = (ConversationRepo) payload;
                ConversationRepo instance = ConversationRepo.instance;
                // The page size is fixed at 20 and the time bound comes from createdAt; the result
                // is passed to the merger unchanged.
                var pendingList = ConversationRepo.queryPageByChat(20, createdAt, memberId, true);
                merger.invoke(pendingList);

            }

        }
        return retVal;
    }

}
