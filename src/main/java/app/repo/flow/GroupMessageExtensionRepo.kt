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
        val instance = GroupMessageExtensionRepo(GroupMessageExtensionDao())
    }

    /**
     * The write is queued on the shared dispatcher and returns at once, so a caller cannot observe
     * when it finishes or whether it failed.
     */
    fun saveExtension(extension: GroupMessageExtension) {
        RepoHolder.dispatcher.execute {
            // Only the extension and messagesJSON columns are written; other columns keep their
            // stored values.
            val conflicts = arrayOf(
                DBGroupMessageExtension.extension,
                DBGroupMessageExtension.messagesJSON
            )
            DatabaseManager.getDatabase().updateObject(
                extension,
                conflicts,
                GroupMessageExtension.TABLE_NAME
            )
        }
    }
}
