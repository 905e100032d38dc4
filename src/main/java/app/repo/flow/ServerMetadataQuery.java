/*
 * Reads one server_metadata row for a language. Opcode 0 matches the key against the type column,
 * and any other opcode matches it against the id column. Both branches return the first matching
 * ServerMetadata, or null when no row matches.
 */
package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.DBServerMetadata;
import com.belvivia.moss.sdk.model.schema.ServerMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.core.Database;

import kotlin.jvm.functions.Function0;
import com.tencent.wcdb.orm.Field;

public final class ServerMetadataQuery implements Function0<Object> {

    public final int opcode;
    public final ServerMetadataRepo repository;
    /**
     * Matched as a type for opcode 0 and as an id for every other opcode.
     */
    public final String key;
    public final String lang;

    public ServerMetadataQuery(ServerMetadataRepo repo, String key, String lang, int code) {
        this.opcode = code;
        this.repository = repo;
        this.key = key;
        this.lang = lang;
    }

    @Override
    public Object invoke() {

        int code = this.opcode;
        String lang = this.lang;
        String key = this.key;
        ServerMetadataRepo repo = this.repository;
        switch (code) {
            case 0 -> {
                Database db = DatabaseManager.getDatabase();
                Field<ServerMetadata>[] fURI = DBServerMetadata.allFields();
                var typeField = DBServerMetadata.type
                        .eq(key);
                // Both type and lang must match; a row with the same type in another language is
                // not returned.
                ServerMetadata item = (ServerMetadata) db.getFirstObject(fURI, "server_metadata",
                        typeField.and(DBServerMetadata.lang
                                .eq(lang)));
                return item;

            }
            default -> {
                Database db = DatabaseManager.getDatabase();
                Field<ServerMetadata>[] fURI = DBServerMetadata.allFields();
                var idField = DBServerMetadata.id
                        .eq(key);
                ServerMetadata item = (ServerMetadata) db.getFirstObject(fURI, "server_metadata",
                        idField.and(DBServerMetadata.lang
                                .eq(lang)));
                return item;

            }

        }

    }

}
