/*
 * Stores and reads rows of group_metadata through one shared instance, notifying the
 * GroupMetadataDao after writes, and turns groups into SearchContact entries for search. These
 * entries use type 2, set both id and groupId to the group id, take the name from the group name
 * and the alias from its remark, and leave groupAlias empty.
 */
package app.repo.flow

import app.group.GroupMetadataDataSource as GroupMetadataCallback
import app.group.GroupMetadataDao
import com.belvivia.moss.sdk.model.schema.DBGroupMetadata
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import dao.BaseDao
import com.belvivia.moss.sdk.nostr.model.GroupNotice
import com.belvivia.moss.sdk.util.toJson

class GroupMetadataRepo(@JvmField val dataSource: GroupMetadataDao) :
    BaseRepo<GroupMetadata, GroupMetadataCallback>() {
    override fun getStore(): BaseDao<GroupMetadata, GroupMetadataCallback> {
        return dataSource
    }

    fun saveGroup(data: GroupMetadata) {
        // Runs on the caller's thread, unlike ConversationRoomRepo.saveRoomAsync; a failed write
        // throws before listeners are told.
        DatabaseManager.database.insertOrReplaceObject(data, DBGroupMetadata.allBindingFields(), "group_metadata")
        dataSource.onUpdate(data)
    }

    fun queryGroup(id: String): GroupMetadata? {
        // Null means either no row with that id or a read error that runSafely has already logged.
        return runSafely {
            DatabaseManager.database.getFirstObject(DBGroupMetadata.allBindingFields(), "group_metadata", DBGroupMetadata.id.eq(id)) as GroupMetadata?
        }
    }

    companion object {
        @JvmField
        val instance = GroupMetadataRepo(GroupMetadataDao())
        val INSTANCE get() = instance
        val DEFAULT get() = instance
        fun getInstance() = instance

        fun groupItemsFlow(): kotlinx.coroutines.flow.Flow<List<SearchContact>?> = kotlinx.coroutines.flow.flow {
            // Reads all rows when collected, outside runSafely, so a read error reaches the
            // collector; an empty table emits an empty list.
            val groups = DatabaseManager.database.getAllObjects(DBGroupMetadata.allBindingFields(), "group_metadata")
            emit(groups.map { group ->
                SearchContact().apply {
                    id = group.id
                    groupId = group.id
                    name = group.name
                    alias = group.remark
                    groupAlias = ""
                    type = 2
                }
            })
        }

        /** Stores [notice] (as JSON, with its time) on group [groupId] and tells the listeners. */
        fun updateNotice(groupId: String, notice: GroupNotice) {
            // A missing group or a failed read ends the call quietly.
            val group = instance.queryGroup(groupId) ?: return
            group.notice = toJson(notice)
            group.noticeTime = notice.createdAt
            // Only the notice and noticeTime columns are written; the row's other columns keep
            // their stored values.
            DatabaseManager.database.updateObject(group, arrayOf(DBGroupMetadata.notice, DBGroupMetadata.noticeTime),
                "group_metadata", DBGroupMetadata.id.eq(groupId))
            instance.dataSource.onUpdate(group)
        }

        fun addContactToSearch(groupId: String, name: String, remark: String) {
            val searchContact = SearchContact()
            searchContact.id = groupId
            searchContact.groupId = groupId
            searchContact.name = name
            searchContact.alias = remark
            searchContact.groupAlias = ""
            searchContact.type = 2
            // Builds the same entry as groupItemsFlow, but from the given values rather than a
            // stored row.
            SearchContactRepo.cacheContact(searchContact)
        }
    }
}
