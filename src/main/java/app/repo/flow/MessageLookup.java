/*
 * Looks up or deletes messages of one type, picked by the constructor. The (repo, String, int)
 * form sets opcode 0 and the (repo, int, String) form sets opcode 1, so only the argument order
 * tells them apart. Opcode 0 treats the id as a parent id and deletes every message of that type
 * under it. Opcode 1 treats the id as a chat id and returns one matching message created after the
 * chat's deleted_msg_at, or null.
 */
package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.Conversation;
import com.belvivia.moss.sdk.model.schema.DBConversation;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder;
import com.belvivia.moss.sdk.repo.search.SearchTextUtils;
import com.tencent.wcdb.core.Database;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.tencent.wcdb.orm.Field;

public final class MessageLookup implements Function0<Object> {
    public final ConversationRepo repository;
    public final int opcode;
    public final String targetId;
    public final int type;

    public MessageLookup(ConversationRepo repo, String targetId, int type) {
        this.opcode = 0;
        this.repository = repo;
        this.targetId = targetId;
        this.type = type;
    }

    public MessageLookup(ConversationRepo repo, int type, String id) {
        this.opcode = 1;
        this.repository = repo;
        this.type = type;
        this.targetId = id;
    }

    @Override
    public Object invoke() {
        int code = this.opcode;
        String targetId = this.targetId;
        int type = this.type;
        ConversationRepo repo = this.repository;


        switch (code) {
            default -> {
                // The join keeps only messages created after the chat's deleted_msg_at; when that
                // column is NULL the comparison is NULL and no row is returned. type is an int, so
                // only the chat id needs quoting.
                String rawSql = "SELECT c.* FROM message AS c"
                        + " JOIN chat AS cr ON c.chat_id = cr.id"
                        + " AND cr.deleted_msg_at < c.created_at"
                        + " WHERE c.type = " + type + " AND c.chat_id = '" + quoted(targetId) + "'";

                var sql = rawSql;
                var fRst = DBConversation.allFields();
                Conversation item = (Conversation) BaseRepo.queryOne(sql, fRst);
                String id = item.getId();
                // An object with a null or empty id is taken to mean no row matched, and null is
                // returned instead.
                Conversation conv = (id == null || id.length() == 0) ? null : item;
                return conv;

            }
            case 0 -> {
                Database db = DatabaseManager.getDatabase();
                Field<Conversation>[] fURI = DBConversation.allFields();
                var anyConv = DBConversation.parentId
                        .eq(targetId)
                        .and(DBConversation.type.eq(type));
                // The first match is read before the delete, so the listener and the search index
                // have a row to work with.
                Conversation item = (Conversation) db.getFirstObject(fURI, "message", anyConv);
                if (item != null) {
                    DatabaseManager.getDatabase()
                            .deleteObjects("message", (DBConversation.parentId
                                    .eq(targetId)
                                    .and(DBConversation.type
                                            .eq(type))));
                    // Only this first row is reported to onDelete and removed from the search
                    // texts, even when the delete removed several rows.
                    repo.dataSource.onDelete(item);
                    String key = item.getId();

                    SearchRepoHolder.INSTANCE.getSearchContactRepo().submit(
                            () -> { ConversationRepo.removeMessageText(key); return Unit.INSTANCE; });
                }
                Unit done = Unit.INSTANCE;
                // Unit is returned whether or not anything was deleted.
                return done;

            }

        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String quoted(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
