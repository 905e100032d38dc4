package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.dto.DBGroupMetadataDto;
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto;
import com.belvivia.moss.sdk.model.schema.ConversationRoom;
import com.belvivia.moss.sdk.model.schema.DBGroupMetadata;
import com.belvivia.moss.sdk.model.schema.GroupMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.orm.Field;
import kotlin.Unit;
import activitytracker.AppConfig;

/**
 * Group metadata queries and updates. The kind picks which one runs and groupId is the group or
 * user key it applies to.
 */
public final class GroupMetadataAction implements Function0<Object> {
    public final int kind;
    public final String groupId;
    public final GroupMetadataRepo groupRepo;

    public GroupMetadataAction(String str, GroupMetadataRepo groupMetadataRepo, int i) {
        this.kind = i;
        this.groupId = str;
        this.groupRepo = groupMetadataRepo;
    }

    /**
     * Same fields as the other constructor, with the arguments taken in a different order.
     */
    public GroupMetadataAction(GroupMetadataRepo groupMetadataRepo, String str, int i) {
        this.kind = i;
        this.groupRepo = groupMetadataRepo;
        this.groupId = str;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.groupId;
        GroupMetadataRepo groupMetadataRepo = this.groupRepo;
        switch (i) {
            case 0:
                GroupMetadataRepo groupMetadataRepo2 = GroupMetadataRepo.instance;
                groupMetadataRepo.getClass();
                // Saved, undisbanded groups this user still belongs to, newest first. count is the
                // number of members who have not left.
                StringBuilder sb = new StringBuilder("SELECT (SELECT COUNT(*) FROM group_member WHERE id = gmd.id AND left = 0) AS count,* FROM group_metadata AS gmd LEFT JOIN group_member AS gmr ON gmr.id = gmd.id AND gmr.pubkey = '");
                sb.append(escapeSql(str));
                sb.append("' AND gmr.left = 0 WHERE gmd.save_to_contacts = 1 AND gmd.disbanded = 0 AND gmr.pubkey IS NOT NULL ORDER BY gmd.created_at DESC");
                return BaseRepo.queryList(sb.toString(), DBGroupMetadataDto.INSTANCE.allBindingFields());
            case 1:
                GroupMetadataRepo groupMetadataRepo3 = GroupMetadataRepo.instance;
                groupMetadataRepo.getClass();
                // Returns only the newest group this key is an active member of. count is fixed at
                // 0 here.
                StringBuilder sb2 = new StringBuilder("SELECT 0 AS count,* FROM group_metadata AS gmd JOIN group_member AS gms ON gms.id = gmd.id AND gms.left = 0 AND pubkey = '");
                sb2.append(escapeSql(str));
                sb2.append("' ORDER BY gmd.created_at DESC LIMIT 1");
                return (GroupMetadataDto) BaseRepo.queryOne(sb2.toString(), DBGroupMetadataDto.INSTANCE.allBindingFields());
            case 2:
                GroupMetadataRepo groupMetadataRepo4 = GroupMetadataRepo.instance;
                ConversationRoom queryRoomSafely = ConversationRoomRepo.instance.queryRoomSafely(str);
                // Falls back to 0 when the room or its read time is missing, so every stored time
                // counts as newer.
                long j = 0;
                if (queryRoomSafely != null) {
                    Long lastReadedAt = queryRoomSafely.getLastReadedAt();
                    if (lastReadedAt != null) {
                        j = lastReadedAt.longValue();
                    }
                }
                com.tencent.wcdb.core.Database database = DatabaseManager.getDatabase();
                Field<GroupMetadata>[] allBindingFields = DBGroupMetadata.INSTANCE.allBindingFields();
                groupMetadataRepo.getClass();
                // Looks up the group by id together with its noticeTime checked against the last
                // read time j.
                final GroupMetadata groupMetadata = (GroupMetadata) database.getFirstObject(allBindingFields, "group_metadata", DBGroupMetadata.id.eq(str).and(DBGroupMetadata.noticeTime.gt(j)));
                return groupMetadata;
            case 3:
                GroupMetadataRepo groupMetadataRepo5 = GroupMetadataRepo.instance;
                groupMetadataRepo.getClass();
                StringBuilder sb3 = new StringBuilder("SELECT (SELECT COUNT(*) FROM group_member WHERE id = '");
                sb3.append(escapeSql(str));
                sb3.append("' AND left = 0) AS count,* FROM group_metadata WHERE id = '");
                sb3.append(escapeSql(str));
                sb3.append("'");
                // count covers only members who have not left.
                return (GroupMetadataDto) BaseRepo.queryOne(sb3.toString(), DBGroupMetadataDto.allFields());
            case 4:
                GroupMetadataRepo groupMetadataRepo6 = GroupMetadataRepo.instance;
                ConversationRoom queryRoomSafely2 = ConversationRoomRepo.instance.queryRoomSafely(str);
                long j2 = 0;
                if (queryRoomSafely2 != null) {
                    Long lastReadedAt2 = queryRoomSafely2.getLastReadedAt();
                    if (lastReadedAt2 != null) {
                        j2 = lastReadedAt2.longValue();
                    }
                }
                com.tencent.wcdb.core.Database database2 = DatabaseManager.getDatabase();
                Field<GroupMetadata>[] allBindingFields2 = DBGroupMetadata.INSTANCE.allBindingFields();
                groupMetadataRepo.getClass();
                // Same as kind 2 but checks requestTime instead of noticeTime.
                final GroupMetadata groupMetadata2 = (GroupMetadata) database2.getFirstObject(allBindingFields2, "group_metadata", DBGroupMetadata.id.eq(str).and(DBGroupMetadata.requestTime.gt(j2)));
                return groupMetadata2;
            default:
                GroupMetadataRepo groupMetadataRepo7 = GroupMetadataRepo.instance;
                groupMetadataRepo.getClass();
                // All three times are reset to 0, so after the write none of them is newer
                // than the current read position.
                long j3 = 0L;
                final GroupMetadata groupMetadata3 = new GroupMetadata();
                groupMetadata3.setId(str);
                groupMetadata3.setMentionTime(j3);
                groupMetadata3.setNoticeTime(j3);
                groupMetadata3.setRequestTime(j3);
                ConversationRoom queryRoomSafely3 = ConversationRoomRepo.instance.queryRoomSafely(str);
                Long lastReadedAt3;
                long longValue;
                if (queryRoomSafely3 != null && (lastReadedAt3 = queryRoomSafely3.getLastReadedAt()) != null) {
                    longValue = lastReadedAt3;
                } else {
                    longValue = 0L;
                }
                // A missing group counts as all times 0. Since the read time is at least 0,
                // nothing is written in that case.
                GroupMetadata queryGroup = groupMetadataRepo.queryGroup(str);
                // Only write when any of the times is still newer than the last read time
                if ((queryGroup != null ? queryGroup.getMentionTime() : 0L) > longValue
                        || (queryGroup != null ? queryGroup.getNoticeTime() : 0L) > longValue
                        || (queryGroup != null ? queryGroup.getRequestTime() : 0L) > longValue) {
                    com.tencent.wcdb.core.Database database3 = DatabaseManager.getDatabase();
                    database3.updateObject(groupMetadata3, new Field[]{DBGroupMetadata.mentionTime, DBGroupMetadata.noticeTime, DBGroupMetadata.requestTime}, "group_metadata", DBGroupMetadata.id.eq(str));
                    // Listeners are told only after the row is written.
                    groupMetadataRepo.dataSource.onUpdate(groupMetadata3);
                }
                return Unit.INSTANCE;
        }
    }
}
