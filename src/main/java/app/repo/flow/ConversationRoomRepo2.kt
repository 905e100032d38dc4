/*
 * Reads and writes per-channel metadata rows in the chat_metadata table. A read returns the row
 * whose id matches or null, and its failures are logged and reported rather than thrown. A write
 * changes only the bar fields of the matching row and then notifies the store.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBConversationRoomMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import dao.ConversationRoomMetadataDao
import dao.ConversationRoomMetadataListener
import dao.BaseDao

class ConversationRoomRepo2(@JvmField val store: ConversationRoomMetadataDao) :
    BaseRepo<ConversationRoomMetadata, ConversationRoomMetadataListener>() {
    override fun getStore(): BaseDao<ConversationRoomMetadata, ConversationRoomMetadataListener> = store

    companion object {
        val instance = ConversationRoomRepo2(ConversationRoomMetadataDao())
    }

    fun queryMetadata(channelId: String): ConversationRoomMetadata? {
        return try {
            // A missing row gives null through the nullable cast, and any thrown error also ends
            // as null in the catch.
            DatabaseManager.getDatabase().getFirstObject(DBConversationRoomMetadata.allFields(), "chat_metadata", DBConversationRoomMetadata.id.eq(channelId)) as ConversationRoomMetadata?
        } catch (e: Throwable) {
            L.e(e)
            CountlyUtils.recordHandledException(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.message}")
            }
            null
        }
    }

    fun saveMetadata(metadata: ConversationRoomMetadata) {
        // These four bar columns are the only ones written; other fields of metadata keep their
        // stored values.
        val conflicts = arrayOf(
            DBConversationRoomMetadata.barType,
            DBConversationRoomMetadata.barTTL,
            DBConversationRoomMetadata.barCreatedAt,
            DBConversationRoomMetadata.barEventId
        )
        // Only existing rows with this id are updated, and exceptions propagate to the caller,
        // unlike in queryMetadata.
        DatabaseManager.getDatabase().updateObject(
            metadata,
            conflicts,
            "chat_metadata",
            DBConversationRoomMetadata.id.eq(metadata.id)
        )
        store.onUpdate(metadata)
    }
}
