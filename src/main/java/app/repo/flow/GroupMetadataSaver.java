/*
 * Stores a group's saveToContacts, onScreenNames and remark settings as an insert-or-update, then
 * reports the resulting record to the repository's data source. The stored row is looked up by
 * group id first. A missing row is created through saveGroup, and an existing row is changed in
 * place with its other columns left as they were.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;

import com.belvivia.moss.sdk.model.schema.DBGroupMetadata;
import com.belvivia.moss.sdk.model.schema.GroupMetadata;
import com.belvivia.moss.sdk.repo.DatabaseManager;

import kotlin.Unit;
import com.tencent.wcdb.orm.Field;

public final class GroupMetadataSaver implements Function0<Object> {
    public final GroupMetadataRepo repo;
    public final String groupId;
    public final boolean saveToContacts;
    public final boolean onScreenNames;
    public final String remark;

    public GroupMetadataSaver(GroupMetadataRepo groupMetadataRepo, String groupId, boolean saveToContacts, boolean onScreenNames, String remark) {
        this.repo = groupMetadataRepo;
        this.groupId = groupId;
        this.saveToContacts = saveToContacts;
        this.onScreenNames = onScreenNames;
        this.remark = remark;
    }

    @Override
    public final Object invoke() {
        GroupMetadataRepo groupMetadataRepo = this.repo;
        String groupId = this.groupId;
        boolean saveToContacts = this.saveToContacts;
        boolean onScreenNames = this.onScreenNames;
        String remark = this.remark;
        GroupMetadataRepo.Companion companion = GroupMetadataRepo.Companion;
        // The row is loaded first so that its other fields come along, since the update below
        // writes only three of them.
        GroupMetadata queryGroup = groupMetadataRepo.queryGroup(groupId);
        if (queryGroup == null) {
            queryGroup = new GroupMetadata();
            queryGroup.setId(groupId);
            queryGroup.setSaveToContacts(saveToContacts);
            queryGroup.setOnScreenNames(onScreenNames);
            queryGroup.setRemark(remark);
            groupMetadataRepo.saveGroup(queryGroup);
        } else {
            queryGroup.setId(groupId);
            queryGroup.setSaveToContacts(saveToContacts);
            queryGroup.setOnScreenNames(onScreenNames);
            queryGroup.setRemark(remark);
            // Only the three setting columns are written, matched by group id, so any other
            // metadata on the row keeps its stored value.
            DatabaseManager.getDatabase().updateObject(queryGroup, new Field[]{DBGroupMetadata.saveToContacts, DBGroupMetadata.onScreenNames, DBGroupMetadata.remark}, "group_metadata", DBGroupMetadata.id.eq(groupId));
        }
        // This runs on both paths, so listeners get the same object whether it was inserted or
        // updated.
        groupMetadataRepo.dataSource.onUpdate(queryGroup);
        return Unit.INSTANCE;
    }
}
