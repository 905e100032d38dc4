/*
 * Runs one of two conversation-store jobs, chosen by the constructor used. Kind 0 reacts to a
 * group membership event by refreshing member users, room search state, room metadata and group
 * time. Kind 1 finds the newest matching conversation row for a chat listing. The four fields are
 * shared between kinds, so value and extra hold different types depending on kind, and the casts
 * in invoke rely on the constructor that set them.
 */
package com.belvivia.moss.base.manager;

import com.belvivia.moss.sdk.model.schema.Conversation;
import com.belvivia.moss.sdk.model.schema.ConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBConversation;
import com.belvivia.moss.sdk.nostr.model.Event;
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange;
import com.belvivia.moss.sdk.nostr.model.MessageType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.winq.ExpressionOperable;

import app.repo.flow.ConversationRepo;
import app.repo.flow.ConversationRoomRepo;
import app.repo.flow.GroupMetadataRepo;
import app.repo.flow.GroupTimeUpdate;
import app.repo.flow.MetadataUpdateTask;
import app.repo.flow.RepoHolder;

import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.winq.Order;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConversationTask implements Function0<Object> {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final Object extra;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Event event = (Event) this.value;
                GroupMemberChange groupMemberChange = (GroupMemberChange) this.extra;
                // The event author's pubkey is passed as a one-element list, and flag goes to
                // fetchUsers unchanged.
                ChatEventProcessor.INSTANCE.fetchUsers(java.util.Collections.singletonList(event.getPubkey()), this.flag);
                ConversationRoomRepo conversationRoomRepo = ConversationRoomRepo.instance;
                ConversationRoom room = conversationRoomRepo.queryRoomSafely(groupMemberChange.getGroupId());
                long createdAt = event.getCreatedAt();
                // A missing room or a null deletedMsgAt counts as 0, so any event with a positive
                // creation time passes. Example: createdAt 500 with deletedMsgAt 400 marks the
                // room searchable, while deletedMsgAt 600 leaves the room unchanged.
                Long deletedMsgAt = room != null ? room.getDeletedMsgAt() : null;
                if (createdAt > (deletedMsgAt != null ? deletedMsgAt.longValue() : 0)) {
                    conversationRoomRepo.updateRoomSearch(groupMemberChange.getGroupId(), true);
                }
                long createdAt2 = event.getCreatedAt();
                Long hideAt = room != null ? room.getHideAt() : null;
                // The same comparison against hideAt decides whether the metadata update is
                // posted; both checks use the room read once above.
                if (createdAt2 > (hideAt != null ? hideAt.longValue() : 0)) {
                    String groupId = groupMemberChange.getGroupId();
                    RepoHolder.dispatcher.post(new MetadataUpdateTask(false, groupId, conversationRoomRepo, 0));
                }
                GroupMetadataRepo groupMetadataRepo = GroupMetadataRepo.instance;
                String groupId2 = groupMemberChange.getGroupId();
                long createdAt3 = event.getCreatedAt();
                groupMetadataRepo.getClass();
                // The group time update is posted for every event, whatever the checks above
                // decided, and carries the event's creation time.
                RepoHolder.dispatcher.post(new GroupTimeUpdate(groupMetadataRepo, groupId2, createdAt3, 1));
                return Unit.INSTANCE;
            }
            default: {
                String targetId = (String) this.value;
                ConversationRepo conversationRepo = (ConversationRepo) this.extra;
                ConversationRepo instance = ConversationRepo.instance;
                ExpressionOperable operable;
                // With flag set, the filter keeps rows whose pubkey differs from chatId, plus the
                // row where both equal targetId. Without flag, it keeps only rows whose pubkey
                // equals chatId.
                if (this.flag) {
                    ExpressionOperable pubkey = DBConversation.pubkey;
                    ExpressionOperable chatId = DBConversation.chatId;
                    operable = pubkey.notEq(chatId).or(chatId.eq(targetId).and(pubkey.eq(targetId)));
                } else {
                    operable = DBConversation.pubkey.eq(DBConversation.chatId);
                }
                com.tencent.wcdb.core.Database database = DatabaseManager.getDatabase();
                Field<Conversation>[] fields = DBConversation.INSTANCE.allBindingFields();
                conversationRepo.getClass();
                ExpressionOperable chatFilter = operable.and(ConversationRepo.Companion.kindsOfChatFilter());
                ExpressionOperable type = DBConversation.type;
                // Rows of these five hint and greeting message types are excluded, so they never
                // count as the latest conversation row.
                Integer[] hiddenTypes = {MessageType.GREETING_HINT.getValue(), MessageType.GREETING.getValue(),
                        MessageType.START_CHAT_HINT.getValue(), MessageType.BLOCKED_HINT.getValue(),
                        MessageType.DELETED_HINT.getValue()};
                type.getClass();
                long[] typeValues = new long[5];
                for (int i = 0; i < 5; i++) {
                    typeValues[i] = hiddenTypes[i].intValue();
                }
                // Rows are sorted newest first by createdAt and only the first is read, so the
                // result is the latest matching conversation.
                return (Conversation) database.getFirstObject(fields, "message", chatFilter.and(type.notIn(java.util.Arrays.asList(hiddenTypes))),
                        DBConversation.createdAt.order(Order.Desc));
            }
        }
    }

    /**
     * Kind 0: value holds the event and extra holds the membership change.
     */
    public ConversationTask(Event event, boolean flag, GroupMemberChange groupMemberChange) {
        this.kind = 0;
        this.value = event;
        this.flag = flag;
        this.extra = groupMemberChange;
    }

    /**
     * Kind 1: value holds the target id and extra holds the repo used for the chat filter.
     */
    public ConversationTask(boolean flag, String targetId, ConversationRepo conversationRepo) {
        this.kind = 1;
        this.flag = flag;
        this.value = targetId;
        this.extra = conversationRepo;
    }
}
