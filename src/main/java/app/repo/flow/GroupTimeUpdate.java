package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.schema.DBGroupMetadata;
import com.belvivia.moss.sdk.model.schema.GroupMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.orm.Field;
import kotlin.Unit;

/**
 * Writes one group time field. Kind 0 writes the notice time, 1 the request time, and any other
 * kind the mention time.
 */
public final class GroupTimeUpdate implements Function0<Object> {
    public final int kind;
    public final GroupMetadataRepo groupRepo;
    public final String groupId;
    public final long time;

    public GroupTimeUpdate(GroupMetadataRepo groupMetadataRepo, String str, long j, int i) {
        this.kind = i;
        this.groupRepo = groupMetadataRepo;
        this.groupId = str;
        this.time = j;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        long j = this.time;
        String str = this.groupId;
        GroupMetadataRepo groupMetadataRepo = this.groupRepo;
        switch (i) {
            case 0:
                GroupMetadataRepo groupMetadataRepo2 = GroupMetadataRepo.instance;
                final GroupMetadata groupMetadata = new GroupMetadata();
                // The id is set so that the changed object passed to listeners names its group.
                groupMetadata.setId(str);
                groupMetadata.setNoticeTime(j);
                com.tencent.wcdb.core.Database database = DatabaseManager.getDatabase();
                Field[] fields = {DBGroupMetadata.noticeTime};
                groupMetadataRepo.getClass();
                // Only the listed field is written; the other columns of the row keep their
                // values.
                database.updateObject(groupMetadata, fields, "group_metadata", DBGroupMetadata.id.eq(str));
                groupMetadataRepo.dataSource.onUpdate(groupMetadata);
                return unit;
            case 1:
                GroupMetadataRepo groupMetadataRepo3 = GroupMetadataRepo.instance;
                final GroupMetadata groupMetadata2 = new GroupMetadata();
                groupMetadata2.setId(str);
                groupMetadata2.setRequestTime(j);
                com.tencent.wcdb.core.Database database2 = DatabaseManager.getDatabase();
                Field[] fields2 = {DBGroupMetadata.requestTime};
                groupMetadataRepo.getClass();
                database2.updateObject(groupMetadata2, fields2, "group_metadata", DBGroupMetadata.id.eq(str));
                groupMetadataRepo.dataSource.onUpdate(groupMetadata2);
                return unit;
            default:
                GroupMetadataRepo groupMetadataRepo4 = GroupMetadataRepo.instance;
                final GroupMetadata groupMetadata3 = new GroupMetadata();
                groupMetadata3.setId(str);
                groupMetadata3.setMentionTime(j);
                com.tencent.wcdb.core.Database database3 = DatabaseManager.getDatabase();
                Field[] fields3 = {DBGroupMetadata.mentionTime};
                groupMetadataRepo.getClass();
                database3.updateObject(groupMetadata3, fields3, "group_metadata", DBGroupMetadata.id.eq(str));
                groupMetadataRepo.dataSource.onUpdate(groupMetadata3);
                return unit;
        }
    }
}
