/*
 * Reads and writes conversation rooms in the chat table through one shared instance. Writes are
 * queued on RepoHolder.dispatcher and followed by dataSource.onUpdate. Reads run on the caller's
 * thread, and the Safely variants turn any error into null.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactWriter
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import dao.BaseDao
import dao.ConversationRoomCallback
import dao.ConversationRoomDao

class ConversationRoomRepo(@JvmField val dataSource: ConversationRoomDao) :
    BaseRepo<ConversationRoom, ConversationRoomCallback>() {
    override fun getStore(): BaseDao<ConversationRoom, ConversationRoomCallback> {
        return dataSource
    }

    fun saveRoomAsync(room: ConversationRoom) {
        // The insert and the notification run later on the dispatcher, not on the caller's thread;
        // a row with the same key is replaced.
        RepoHolder.dispatcher.put {
            DatabaseManager.database.insertOrReplaceObject(room, DBConversationRoom.allFields(), "chat")
            // The screens that observe the room (chat settings, the chats tab) take the change.
            dataSource.onUpdate(room)
        }
    }

    fun queryRoom(roomId: String): ConversationRoom? {
        // Returns the first chat row whose id equals roomId, or null when none matches; errors
        // reach the caller.
        return DatabaseManager.database.getFirstObject(DBConversationRoom.allFields(), "chat", DBConversationRoom.id.eq(roomId)) as ConversationRoom?
    }

    fun queryRoomSafely(roomId: String): ConversationRoom? {
        return runSafely { queryRoom(roomId) }
    }

    fun updateRoomSearch(key: String, isUpdate: Boolean) {
        // Queues a SearchContactWriter built from isUpdate, key and this repo instead of writing
        // the search data here.
        RepoHolder.dispatcher.put(SearchContactWriter(isUpdate, key, this))
    }

    /** Shows ([isUpdate]) or hides the chat [key] (see updateRoomSearch). */
    fun updateMetadata(isUpdate: Boolean, key: String) = updateRoomSearch(key, isUpdate)

    fun updateRoomStatus(status: Long, roomId: String, isUpdate: Boolean) {
        RepoHolder.dispatcher.put(ConversationRoomUpdate(this, roomId, status, isUpdate))
    }

    companion object {
        /**
         * Every accessor below returns this single instance, and the static functions forward to
         * it.
         */
        @JvmField
        val instance = ConversationRoomRepo(ConversationRoomDao())
        val INSTANCE get() = instance
        val DEFAULT get() = instance
        fun getInstance() = instance
        fun queryRoomSafely(roomId: String): ConversationRoom? = instance.queryRoomSafely(roomId)
        fun updateRoomSearch(key: String, isUpdate: Boolean) = instance.updateRoomSearch(key, isUpdate)
        fun updateMetadata(isUpdate: Boolean, key: String) = instance.updateMetadata(isUpdate, key)

        fun observeRoom(chatType: String?, roomId: String): Flow<ConversationRoom?> {
            // Emits one lookup and completes; it does not watch for later changes. The query runs
            // on Dispatchers.IO, and because queryRoomSafely turns failures into null, a failed
            // read emits null.
            return flow {
                emit(instance.queryRoomSafely(roomId))
            }.catch { e ->
                L.e(e.toString())
            }.flowOn(Dispatchers.IO)
        }
    }

}
