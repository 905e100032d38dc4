/*
 * Writes one timestamp of a group-metadata row as a job run later: kind 0 sets noticeTime, kind 1
 * requestTime, and any other kind mentionTime. Each branch builds a GroupMetadata holding only the
 * id and that one time. It updates just that column for the matching id in group_metadata, hands
 * the object to the repository's data source through onUpdate, and returns Unit.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.schema.DBGroupMetadata;
import com.belvivia.moss.sdk.model.schema.GroupMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.orm.Field;
import kotlin.Unit;

public final class GroupTimeUpdate implements Function0<Object> {
    public final int kind;
    public final GroupMetadataRepo groupRepo;
    public final String groupId;
    public final long time;

    public GroupTimeUpdate(GroupMetadataRepo groupRepo, String groupId, long time, int kind) {
        this.kind = kind;
        this.groupRepo = groupRepo;
        this.groupId = groupId;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The time is written as given, whatever value is stored now.
                final GroupMetadata noticeUpdate = new GroupMetadata();
                noticeUpdate.setId(groupId);
                noticeUpdate.setNoticeTime(time);
                groupRepo.getClass();
                DatabaseManager.getDatabase().updateObject(noticeUpdate, new Field[]{DBGroupMetadata.noticeTime}, "group_metadata", DBGroupMetadata.id.eq(groupId));
                // onUpdate runs after the write and receives the partial object, whose other time
                // fields are unset.
                groupRepo.dataSource.onUpdate(noticeUpdate);
                return Unit.INSTANCE;
            case 1:
                final GroupMetadata requestUpdate = new GroupMetadata();
                requestUpdate.setId(groupId);
                requestUpdate.setRequestTime(time);
                groupRepo.getClass();
                DatabaseManager.getDatabase().updateObject(requestUpdate, new Field[]{DBGroupMetadata.requestTime}, "group_metadata", DBGroupMetadata.id.eq(groupId));
                groupRepo.dataSource.onUpdate(requestUpdate);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here, so it updates mentionTime.
            default:
                final GroupMetadata mentionUpdate = new GroupMetadata();
                mentionUpdate.setId(groupId);
                mentionUpdate.setMentionTime(time);
                groupRepo.getClass();
                DatabaseManager.getDatabase().updateObject(mentionUpdate, new Field[]{DBGroupMetadata.mentionTime}, "group_metadata", DBGroupMetadata.id.eq(groupId));
                groupRepo.dataSource.onUpdate(mentionUpdate);
                return Unit.INSTANCE;
        }
    }
}
