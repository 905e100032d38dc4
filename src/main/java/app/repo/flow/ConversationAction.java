/*
 * Runs one of eight actions on the message table for a single key, picked by the opcode: a
 * repository soft delete, lookups, chat-wide deletes, a recall, a hint-message query and a
 * pending-to-failed update. The three-argument constructor takes any opcode, and the two-argument
 * one fixes opcode 7, the hard delete of one message. Writes go through DatabaseManager's
 * database, and the repository's dataSource is told about changed or removed rows. Search-text
 * cleanup is submitted as a task to the search contact repo after the write. Branches that do not
 * return a value end with Unit.
 */
package app.repo.flow;

import com.belvivia.moss.sdk.model.dto.DBConversationItemDto;
import com.belvivia.moss.sdk.model.dto.RecallMessageInfo;
import com.belvivia.moss.sdk.model.schema.Conversation;
import com.belvivia.moss.sdk.model.schema.DBConversation;
import com.belvivia.moss.sdk.nostr.model.MessageSendState;
import com.belvivia.moss.sdk.nostr.model.MessageType;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder;
import com.belvivia.moss.sdk.repo.search.SearchTextUtils;
import com.belvivia.moss.sdk.util.MoshiUtilsKt;
import com.tencent.wcdb.core.Database;

import activitytracker.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.tencent.wcdb.orm.Field;
import unnamed.MessageJoiner;

public final class ConversationAction implements Function0<Object> {
    public final ConversationRepo repository;
    public final int opcode;
    /**
     * Holds a message id for opcodes 1, 4 and 7 and the default branch, and a chat id for opcodes
     * 2, 3, 5 and 6; opcode 0 hands it to markDeleted.
     */
    public final String chatId;

    public ConversationAction(ConversationRepo repo, String id, int code) {
        this.opcode = code;
        this.repository = repo;
        this.chatId = id;
    }

    public ConversationAction(String id, ConversationRepo repo) {
        this.opcode = 7;
        this.repository = repo;
        this.chatId = id;
    }

    @Override
    public Object invoke() {
        int code = this.opcode;
        SearchTextUtils searchTextUts = SearchTextUtils.INSTANCE;
        Unit retVal = Unit.INSTANCE;
        String key = this.chatId;
        ConversationRepo repo = this.repository;

        // Arrow cases never fall through, so putting default first does not change which branch
        // runs; it handles every opcode outside 0 to 7.
        switch (code) {
            default -> {
                // a message that is still pending is marked as failed
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.INSTANCE.allBindingFields();
                // Only a PENDING row is switched to FAILED; a missing row or any other state
                // leaves the table untouched.
                Conversation result = (Conversation) db.getFirstObject(fURI, "message", DBConversation.id.eq(key));
                if (result != null) {
                    Integer state = result.getState();
                    if (state != null && state == MessageSendState.PENDING.getValue()) {
                        result.setState(MessageSendState.FAILED.getValue());
                        repo.update(result, null);
                    }
                }
            }
            case 0 -> {
                repo.markDeleted(key);
            }
            case 1 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.allFields();
                var messageJoin = DBConversation.id.eq(key)
                        .and(DBConversation.type.eq(MessageType.TEXT_TEAM.getValue()));
                // Null comes back unless the id belongs to a TEXT_TEAM message.
                Conversation conversation = (Conversation) db.getFirstObject(fURI, "message", messageJoin);
                return conversation;

            }

            case 2 -> {
                Database db = DatabaseManager.getDatabase();
                var messageJoin = DBConversation.chatId.eq(key);
                // Every row of the chat is removed in one statement before the chat's search texts
                // are cleared by the submitted task.
                db.deleteObjects("message", messageJoin);
                SearchRepoHolder.INSTANCE.getSearchContactRepo()
                        .submit(() -> { ConversationRepo.removeChatTexts(key); return Unit.INSTANCE; });

            }
            case 3 -> {
                return ConversationRepo.loadByChatId(key);
            }

            case 4 -> {
                Conversation existConv = repo.findById(key);
                if (existConv == null) {
                    // With no stored message there is nothing to recall, so no row is written and
                    // no listener is called.
                    return retVal;
                }
                Conversation conversation = new Conversation();
                conversation.setId(key);
                conversation.setType(MessageType.RECALL.getValue());
                conversation.setContent("");
                // The payload keeps the recall time and the message's previous type, so the old
                // type stays readable from the JSON after the type column is overwritten.
                RecallMessageInfo payload = new RecallMessageInfo(System.currentTimeMillis(), existConv.getType());
                conversation.setPlaintext(MoshiUtilsKt.toJson(payload));
                Database db = DatabaseManager.getDatabase();
                // Only type and plaintext are written; the empty content set above is not in the
                // field list and so is not stored.
                db.updateObject(conversation, new Field[]{DBConversation.type, DBConversation.plaintext},
                        "message", DBConversation.id.eq(conversation.getId()));
                // The loaded copy, not the partial object, goes to onUpdate, so the listener gets
                // the full row with its type now set to RECALL.
                existConv.setType(conversation.getType());
                repo.dataSource.onUpdate(existConv);
                SearchRepoHolder.INSTANCE.getSearchContactRepo()
                        .submit(() -> { ConversationRepo.removeMessageText(key); return Unit.INSTANCE; });
            }
            case 5 -> {
                String plaintext = "AND (c.type = " + MessageType.GREETING.getValue()
                        + " OR c.type = " + MessageType.GREETING_HINT.getValue()
                        + " OR c.type = " + MessageType.START_CHAT_HINT.getValue() + ")";
                String safeKey = quoted(key);
                // The user name falls back from alias to display_name to name, skipping NULL or
                // empty values: alias '' with display_name 'Ann' gives 'Ann'. Messages must be
                // newer than the chat's deleted_msg_at, or that column must be NULL, and must not
                // be soft-deleted; GROUP BY type yields one row per hint type, newest first.
                String sql = MessageJoiner.appendAll(new StringBuilder("SELECT c.id,c.created_at,c.deleted_at,c.plaintext,c.parent_id,c.type,c.state,c.temp_id,c.extra,um.picture AS user_avatar,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END ELSE um.alias END  AS user_name,c.pubkey,c.inserted_at,c.is_disappearing,c.burn_at,c.incompatible,c.chat_id FROM user_metadata AS um JOIN message AS c ON um.pubkey = c.pubkey JOIN chat AS cr ON cr.id = '")
                                .append(safeKey).append("' WHERE c.chat_id = '").append(safeKey),
                        "' AND (c.created_at > cr.deleted_msg_at OR cr.deleted_msg_at IS NULL) AND c.deleted_at IS NULL ",
                        plaintext,
                        " GROUP BY c.type HAVING Max(c.created_at) ORDER BY c.created_at DESC,c.inserted_at DESC");

                var fRst = DBConversationItemDto.allFields();
                return BaseRepo.queryList(sql, fRst);

            }

            case 6 -> {
                Conversation conversation = new Conversation();
                // All messages of the chat get the same deletion time and empty texts in one
                // update, so the rows stay in the table as soft-deleted.
                conversation.setDeletedAt(AppConfig.now());
                conversation.setPlaintext("");
                conversation.setContent("");
                Database db = DatabaseManager.getDatabase();
                Field[] fURI = { DBConversation.deletedAt, DBConversation.plaintext, DBConversation.content };
                db.updateObject(conversation, fURI,
                        "message",
                        DBConversation.chatId.eq(key));
                // The listener receives the template object, which carries no message id.
                repo.dataSource.onDelete(conversation);

            }
            case 7 -> {
                Conversation clean = new Conversation();
                clean.setId(key);
                Conversation item = this.repository.findById(key);
                // When no row is found, a stub holding only the id is reported, so onDelete always
                // receives an object with the id.
                Conversation removed = ((item) != null ? item : clean);
                DatabaseManager.getDatabase()
                        .deleteObjects("message", DBConversation.id.eq(key));
                repo.dataSource.onDelete(removed);

                SearchRepoHolder.INSTANCE.getSearchContactRepo()
                        .submit(() -> { ConversationRepo.removeMessageText(key); return Unit.INSTANCE; });

            }

        }
        return retVal;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String quoted(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
