/*
 * Runs one of three reads on the contact_relation_ship table, chosen by the opcode given at
 * construction, and returns the rows as a list built from every DBContactRelationship field.
 * Opcode 0 returns all relations whose source is the given key, opcode 1 returns only the blocked
 * ones, and any other value returns APPLY rows that are mirrored by an APPLY row in the other
 * direction. Each query is built as raw SQL, with the key passed through quoted before it goes
 * between single quotes.
 */
package app.repo.flow;

import com.belvivia.moss.sdk.model.schema.ContactRelationship;
import com.belvivia.moss.sdk.model.schema.DBContactRelationship;
import com.belvivia.moss.sdk.nostr.model.RelationShipState;

import kotlin.jvm.functions.Function0;
import com.tencent.wcdb.orm.Field;

public final class ContactRelationQuery implements Function0<Object> {

    public final int opcode;
    public final ContactRelationshipRepo repository;
    /**
     * Matched as the source for opcodes 0 and 1, and excluded as the source for every other
     * opcode.
     */
    public final String sourceKey;

    public ContactRelationQuery(ContactRelationshipRepo repo, String sourceKey, int code) {
        this.opcode = code;
        this.repository = repo;
        this.sourceKey = sourceKey;
    }

    @Override
    public Object invoke() {
        int code = this.opcode;
        String key = this.sourceKey;
        ContactRelationshipRepo repo = this.repository;

        switch (code) {
            case 0 -> {

                String sql = "SELECT * FROM contact_relation_ship WHERE source_key = '" + quoted(key) + "'";
                Field<ContactRelationship>[] fURI = DBContactRelationship.allFields();
                return BaseRepo.queryList(sql, fURI);
            }
            case 1 -> {

                String sql = "SELECT * FROM contact_relation_ship WHERE source_key = '" + quoted(key)
                        + "' AND blocked = true ";
                Field<ContactRelationship>[] fURI = DBContactRelationship.allFields();
                return BaseRepo.queryList(sql, fURI);
            }
            default -> {

                // crs1 is the row returned, and crs2 must be its mirror, with source and target
                // swapped, and also in APPLY. Rows sent from the key itself are dropped, and GROUP
                // BY keeps one row per sender, so a sender with several mutual applications
                // appears once.
                RelationShipState state = RelationShipState.APPLY;
                // mutual applications: each side has applied to the other
                String rawSql = "SELECT  crs1.*  FROM contact_relation_ship AS crs1" +
                        " JOIN contact_relation_ship AS crs2" +
                        " ON crs2.state='" + state.getValue() + "'" +
                        " AND crs1.source_key=crs2.target_key" +
                        " AND crs1.target_key=crs2.source_key" +
                        " WHERE crs1.state='" + state.getValue() + "'" +
                        " AND crs1.source_key!='" + quoted(key) + "'" +
                        " GROUP BY crs1.source_key";

                String sSQL = rawSql;
                var fRst = DBContactRelationship.allFields();
                return BaseRepo.queryList(sSQL, fRst);

            }

        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String quoted(String value) {
        // O'Neil becomes O''Neil; a null value stays null, and string concatenation then writes
        // the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
