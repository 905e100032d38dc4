/*
 * Wraps one message table operation in a no-argument callable, and taskType chooses the operation
 * when invoke runs. Each branch reads firstArg and secondArg in its own way: a message id and a
 * new extra value, a chat id and a temp id, new plaintext and a chat id, or a chat id and an order
 * id. Writes go through the shared database's updateObject on the message table, set a single
 * column and return Unit. Lookups return the Conversation their query finds.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.schema.Conversation;
import com.belvivia.moss.sdk.model.schema.DBConversation;
import com.belvivia.moss.sdk.nostr.model.MessageType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.belvivia.moss.sdk.repo.search.GroupSearchTask;
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder;

import kotlin.Unit;

/** Runs one of several message table tasks, chosen by {@code taskType}. */
public final class ConversationTask implements Function0<Object> {
    /**
     * Values 0 to 4 select a branch of invoke, and every other value runs the default order
     * lookup.
     */
    public final int taskType;
    public final ConversationRepo repo;
    public final String firstArg;
    public final String secondArg;

    /**
     * The three constructors take the same four values in different orders and store them
     * unchanged, with no checks on any of them.
     */
    public ConversationTask(String firstArg, String secondArg, ConversationRepo conversationRepo, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.repo = conversationRepo;
    }

    public ConversationTask(String firstArg, ConversationRepo conversationRepo, String secondArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.repo = conversationRepo;
        this.secondArg = secondArg;
    }

    public ConversationTask(ConversationRepo conversationRepo, String firstArg, String secondArg, int taskType) {
        this.taskType = taskType;
        this.repo = conversationRepo;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        int taskType = this.taskType;
        Unit unit = Unit.INSTANCE;
        String second = this.secondArg;
        String first = this.firstArg;
        ConversationRepo conversationRepo = this.repo;
        switch (taskType) {
            case 0: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                Conversation conversation = new Conversation();
                conversation.setId(first);
                // The stored row's chat id is copied so the listener notified below can tell which
                // chat changed; if the lookup returns null, chatId stays unset but the update and
                // the notification still run.
                Conversation existing = conversationRepo.findById(first);
                if (existing != null) {
                    conversation.setChatId(existing.getChatId());
                }
                conversation.setExtra(second);
                // Only the extra column is written, matched by message id, so the other columns of
                // the stored row keep their values.
                DatabaseManager.getDatabase().updateObject(conversation, DBConversation.extra, "message", DBConversation.id.eq(conversation.getId()));
                // The notification runs after the write and carries the new extra value.
                conversationRepo.dataSource.notifyConversation(conversation, second);
                return unit;
            }
            case 1: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                // The temp id is matched within one chat, and recalled messages are excluded, so a
                // recalled copy that shares the temp id is never returned.
                return (Conversation) DatabaseManager.getDatabase().getFirstObject(DBConversation.INSTANCE.allBindingFields(), "message", DBConversation.chatId.eq(first).and(DBConversation.tempId.eq(second)).and(DBConversation.type.notEq(MessageType.RECALL.getValue())));
            }
            case 2: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                Conversation conversation = new Conversation();
                conversation.setId(first);
                conversation.setExtra(second);
                // This is the same extra write as type 0, but it has no row lookup and no
                // notification, so no listener hears of this change.
                DatabaseManager.getDatabase().updateObject(conversation, DBConversation.extra, "message", DBConversation.id.eq(first));
                return unit;
            }
            case 3: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                Conversation conversation = new Conversation();
                conversation.setPlaintext(first);
                // The plaintext of every START_CHAT_HINT message in chat secondArg is rewritten to
                // firstArg, and the row is then read back only to get an id for the search task.
                DatabaseManager.getDatabase().updateObject(conversation, DBConversation.plaintext, "message", DBConversation.type.eq(MessageType.START_CHAT_HINT.getValue()).and(DBConversation.chatId.eq(second)));
                Conversation hint = (Conversation) DatabaseManager.getDatabase().getFirstObject(DBConversation.allFields(), "message", DBConversation.type.eq(MessageType.START_CHAT_HINT.getValue()).and(DBConversation.chatId.eq(second)));
                if (hint != null) {
                    // The search task gets the new text and the hint's id; when no hint row
                    // exists, nothing is submitted.
                    SearchRepoHolder.INSTANCE.getSearchContactRepo().submit(new GroupSearchTask(first, hint.getId(), 2));
                }
                return unit;
            }
            case 4: {
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                Conversation conversation = new Conversation();
                conversation.setId(first);
                conversation.setExtra(second);
                // This writes extra by id with no notification, as type 2 does.
                DatabaseManager.getDatabase().updateObject(conversation, DBConversation.extra, "message", DBConversation.id.eq(conversation.getId()));
                return unit;
            }
            default: {
                // A null argument becomes the text null through String.valueOf, so it is compared
                // as that literal instead of failing. The json_valid test restricts the
                // json_extract checks of info.orderId and the top-level type to rows whose
                // plaintext is valid JSON.
                ConversationRepo.Companion companion = ConversationRepo.Companion;
                // Single quotes are doubled so the values stay inside their SQL literals.
                return (Conversation) BaseRepo.queryOne("SELECT * FROM message WHERE chat_id = '" + String.valueOf(first).replace("'", "''") + "' AND json_valid(plaintext) = 1 AND json_extract(plaintext, '$.info.orderId') = '" + String.valueOf(second).replace("'", "''") + "' AND json_extract(plaintext, '$.type')='walletTransferExpired' AND type = " + MessageType.GROUP_NOTIFICATION.getValue(), DBConversation.allFields());
            }
        }
    }
}
