package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.DBServerMetadata;
import com.belvivia.moss.sdk.model.schema.ServerMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.core.a_2;

import function.Action;
import orm.DbField;

/**
 * Fetches one server metadata row for a language, matched by type when the opcode is 0 and by id
 * otherwise.
 */
public final class ServerMetadataQuery implements Action {

    public final int opcode;
    public final ServerMetadataRepo repository;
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
                a_2 db = DatabaseManager.getDatabase();
                DbField<ServerMetadata>[] fURI = DBServerMetadata.allFields();
                // With opcode 0 the key is compared with the type column, not the id.
                var typeField = DBServerMetadata.type
                        .s(15, key);
                ServerMetadata item = (ServerMetadata) db.b0(fURI, "server_metadata",
                        typeField.u(DBServerMetadata.lang
                                .s(15, lang), 18));
                return item;

            }
            default -> {
                a_2 db = DatabaseManager.getDatabase();
                DbField<ServerMetadata>[] fURI = DBServerMetadata.allFields();
                // Every opcode other than 0 uses the key as the row id; both paths need the
                // language to match too.
                var idField = DBServerMetadata.id
                        .s(15, key);
                ServerMetadata item = (ServerMetadata) db.b0(fURI, "server_metadata",
                        idField.u(DBServerMetadata.lang
                                .s(15, lang), 18));
                return item;

            }

        }

    }

}
