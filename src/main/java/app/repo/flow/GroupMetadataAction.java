/*
 * Packages group-metadata reads and one write to run later, with kind choosing the job at invoke
 * time. Kinds 0, 1 and 3 build raw SQL by concatenation, pass groupId through escapeSql, and read
 * through BaseRepo's query helpers. Kinds 2 and 4 read the conversation room's last read time and
 * return the group row only if its notice or request time is later. Any other kind clears the
 * mention, notice and request times when one is unread. Both constructors store the same three
 * fields and differ only in argument order.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.dto.DBGroupMetadataDto;
import com.belvivia.moss.sdk.model.schema.ConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBGroupMetadata;
import com.belvivia.moss.sdk.model.schema.GroupMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.orm.Field;
import kotlin.Unit;

public final class GroupMetadataAction implements Function0<Object> {
    public final int kind;
    public final String groupId;
    public final GroupMetadataRepo groupRepo;

    public GroupMetadataAction(String groupId, GroupMetadataRepo groupRepo, int kind) {
        this.kind = kind;
        this.groupId = groupId;
        this.groupRepo = groupRepo;
    }

    public GroupMetadataAction(GroupMetadataRepo groupRepo, String groupId, int kind) {
        this.kind = kind;
        this.groupRepo = groupRepo;
        this.groupId = groupId;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        // For example O'Neil becomes O''Neil; null stays null, and StringBuilder.append then
        // writes the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                groupRepo.getClass();
                // The subquery counts active members (left = 0) per group. The left join matches
                // groupId against an active member's pubkey, and IS NOT NULL then drops groups
                // with no match. Only groups that are saved to contacts and not disbanded are
                // listed, newest created first.
                StringBuilder sb = new StringBuilder("SELECT (SELECT COUNT(*) FROM group_member WHERE id = gmd.id AND left = 0) AS count,* FROM group_metadata AS gmd LEFT JOIN group_member AS gmr ON gmr.id = gmd.id AND gmr.pubkey = '");
                sb.append(escapeSql(groupId));
                sb.append("' AND gmr.left = 0 WHERE gmd.save_to_contacts = 1 AND gmd.disbanded = 0 AND gmr.pubkey IS NOT NULL ORDER BY gmd.created_at DESC");
                return BaseRepo.queryList(sb.toString(), DBGroupMetadataDto.INSTANCE.allBindingFields());
            case 1:
                groupRepo.getClass();
                // count is fixed at 0 here, not computed. The inner join keeps groups where
                // groupId is an active member's pubkey, and LIMIT 1 keeps only the most recently
                // created one.
                StringBuilder sb2 = new StringBuilder("SELECT 0 AS count,* FROM group_metadata AS gmd JOIN group_member AS gms ON gms.id = gmd.id AND gms.left = 0 AND pubkey = '");
                sb2.append(escapeSql(groupId));
                sb2.append("' ORDER BY gmd.created_at DESC LIMIT 1");
                return BaseRepo.queryOne(sb2.toString(), DBGroupMetadataDto.INSTANCE.allBindingFields());
            case 2:
                ConversationRoom queryRoomSafely = ConversationRoomRepo.instance.queryRoomSafely(groupId);
                // Stays 0 when the room or its last read time is missing, so any positive
                // noticeTime counts as newer.
                long noticeReadAt = 0;
                if (queryRoomSafely != null) {
                    Long lastReadedAt = queryRoomSafely.getLastReadedAt();
                    if (lastReadedAt != null) {
                        noticeReadAt = lastReadedAt.longValue();
                    }
                }
                groupRepo.getClass();
                // Looks up the group by id together with its noticeTime checked against the last
                // read time noticeReadAt.
                return DatabaseManager.getDatabase().getFirstObject(DBGroupMetadata.INSTANCE.allBindingFields(), "group_metadata", DBGroupMetadata.id.eq(groupId).and(DBGroupMetadata.noticeTime.gt(noticeReadAt)));
            case 3:
                groupRepo.getClass();
                // groupId is inserted twice, once for the active-member count and once to select
                // the group row.
                StringBuilder sb3 = new StringBuilder("SELECT (SELECT COUNT(*) FROM group_member WHERE id = '");
                sb3.append(escapeSql(groupId));
                sb3.append("' AND left = 0) AS count,* FROM group_metadata WHERE id = '");
                sb3.append(escapeSql(groupId));
                sb3.append("'");
                return BaseRepo.queryOne(sb3.toString(), DBGroupMetadataDto.allFields());
            case 4:
                ConversationRoom queryRoomSafely2 = ConversationRoomRepo.instance.queryRoomSafely(groupId);
                long requestReadAt = 0;
                if (queryRoomSafely2 != null) {
                    Long lastReadedAt2 = queryRoomSafely2.getLastReadedAt();
                    if (lastReadedAt2 != null) {
                        requestReadAt = lastReadedAt2.longValue();
                    }
                }
                groupRepo.getClass();
                // Same as kind 2 but compares requestTime; a row comes back only when requestTime
                // is strictly later than the room's last read time.
                return DatabaseManager.getDatabase().getFirstObject(DBGroupMetadata.INSTANCE.allBindingFields(), "group_metadata", DBGroupMetadata.id.eq(groupId).and(DBGroupMetadata.requestTime.gt(requestReadAt)));
            default:
                groupRepo.getClass();
                // All three times are reset to 0, so after the write none of them is newer
                // than the current read position.
                final GroupMetadata groupMetadata = new GroupMetadata();
                groupMetadata.setId(groupId);
                groupMetadata.setMentionTime(0L);
                groupMetadata.setNoticeTime(0L);
                groupMetadata.setRequestTime(0L);
                ConversationRoom queryRoomSafely3 = ConversationRoomRepo.instance.queryRoomSafely(groupId);
                Long lastReadedAt3;
                long readAt;
                if (queryRoomSafely3 != null && (lastReadedAt3 = queryRoomSafely3.getLastReadedAt()) != null) {
                    readAt = lastReadedAt3;
                } else {
                    readAt = 0L;
                }
                // With no stored group, each time reads as 0, so nothing is written unless readAt
                // is negative.
                GroupMetadata queryGroup = groupRepo.queryGroup(groupId);
                // Only write when any of the times is still newer than the last read time
                if ((queryGroup != null ? queryGroup.getMentionTime() : 0L) > readAt
                        || (queryGroup != null ? queryGroup.getNoticeTime() : 0L) > readAt
                        || (queryGroup != null ? queryGroup.getRequestTime() : 0L) > readAt) {
                    // Writes only the three time columns of the row with this id; onUpdate then
                    // passes the same partial object to the data source.
                    DatabaseManager.getDatabase().updateObject(groupMetadata, new Field[]{DBGroupMetadata.mentionTime, DBGroupMetadata.noticeTime, DBGroupMetadata.requestTime}, "group_metadata", DBGroupMetadata.id.eq(groupId));
                    groupRepo.dataSource.onUpdate(groupMetadata);
                }
                return Unit.INSTANCE;
        }
    }
}
