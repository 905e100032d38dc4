package app.repo.flow

import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.repo.DatabaseManager
import dao.BaseDao
import app.group.GroupMessageExtensionDao
import app.group.GroupMessageExtensionDataSource as GroupMessageExtensionListener

class GroupMessageExtensionRepo(@JvmField val store: GroupMessageExtensionDao) :
    BaseRepo<GroupMessageExtension, GroupMessageExtensionListener>() {
    override fun getStore(): BaseDao<GroupMessageExtension, GroupMessageExtensionListener> = store

    companion object {
        @JvmField
        val instance = GroupMessageExtensionRepo(GroupMessageExtensionDao())
    }

    /**
     * The write is queued on the shared dispatcher and returns at once, so a caller cannot observe
     * when it finishes or whether it failed.
     */
    fun saveExtension(extension: GroupMessageExtension) {
        RepoHolder.dispatcher.execute {
            // The gift wrap of a group message is stored with its rumor id and wrapper key.
            DatabaseManager.getDatabase().insertOrReplaceObject(
                extension,
                DBGroupMessageExtension.allFields(),
                GroupMessageExtension.TABLE_NAME
            )
        }
    }

    /** The gift wrap ids of the rumors [rumorIds]; null when the query fails. */
    fun queryGiftWrapperIds(rumorIds: List<String>): MutableList<String>? = runSafely {
        DatabaseManager.getDatabase().getAllObjects(
            DBGroupMessageExtension.allFields(),
            GroupMessageExtension.TABLE_NAME,
            DBGroupMessageExtension.rumorId.`in`(rumorIds)
        ).mapNotNull { it.giftWrapperId }.toMutableList()
    }
}
