/*
 * Packages a database job to run later; the constructor used fixes kind, and invoke picks the job
 * from it. Kind 0 marks office-account chat rooms as read at the given time and notifies the
 * conversation repository's data source. Kind 1 loads moments interactions inserted after the
 * given time, newest first. The owner is cast back to its concrete repository inside invoke, so it
 * must match the kind.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.schema.ConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBMomentsInteraction;
import com.belvivia.moss.sdk.model.schema.MomentsInteraction;
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.orm.Field;
import kotlin.Unit;

public final class ChatReadAction implements Function0<Object> {
    public final int kind;
    public final long time;
    public final BaseRepo owner;

    /**
     * Kind 0: j becomes the last-read time written to the rooms.
     */
    public ChatReadAction(long j, ConversationRoomRepo conversationRoomRepo) {
        this.kind = 0;
        this.time = j;
        this.owner = conversationRoomRepo;
    }

    /**
     * Kind 1: j is the exclusive lower bound on insertedAt.
     */
    public ChatReadAction(MomentsInteractionRepo momentsInteractionRepo, long j) {
        this.kind = 1;
        this.owner = momentsInteractionRepo;
        this.time = j;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        long j = this.time;
        BaseRepo baseRepo = this.owner;
        switch (i) {
            case 0:
                ConversationRoomRepo conversationRoomRepo = (ConversationRoomRepo) baseRepo;
                ConversationRoomRepo conversationRoomRepo2 = ConversationRoomRepo.instance;
                // The new room sets only the two fields listed in fields, and updateObject writes
                // just those columns, so other columns of matching rows keep their values.
                final ConversationRoom conversationRoom = new ConversationRoom();
                conversationRoom.setLastReadedAt(j);
                conversationRoom.setRead(true);
                com.tencent.wcdb.core.Database database = DatabaseManager.getDatabase();
                Field[] fields = {DBConversationRoom.lastReadedAt, DBConversationRoom.isRead};
                conversationRoomRepo.getClass();
                // Every row in chat whose type equals the office-account value is updated, not a
                // single room.
                database.updateObject(conversationRoom, fields, "chat", DBConversationRoom.type.eq(ConversationRoomType.OFFICE_ACCOUNT.getValue()));
                // The data source gets the same partial object, which carries no room id.
                conversationRoomRepo.dataSource.onUpdate(conversationRoom);
                return Unit.INSTANCE;
            default:
                MomentsInteractionRepo repo = (MomentsInteractionRepo) baseRepo;
                MomentsInteractionRepo momentsInteractionRepo = MomentsInteractionRepo.INSTANCE;
                com.tencent.wcdb.core.Database database2 = DatabaseManager.getDatabase();
                Field<MomentsInteraction>[] allFields = DBMomentsInteraction.allFields();
                repo.getClass();
                Field<MomentsInteraction> insertedAt = DBMomentsInteraction.insertedAt;
                // Uses a strict greater-than, so a row inserted exactly at j is excluded; returns
                // the list from getAllObjects, whereas kind 0 returns Unit.
                return database2.getAllObjects(allFields, "moments_interaction", insertedAt.gt(j), insertedAt.order(com.tencent.wcdb.winq.Order.Desc));
        }
    }
}
