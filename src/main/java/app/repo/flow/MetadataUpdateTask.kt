/*
 * The task is meant to be run once per incoming message for the given room.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.tencent.wcdb.orm.Field

/**
 * Brings a room back into the chat list after a new message arrived: a hidden or closed room is
 * stored as shown and chatting again and the room listeners are told; a room that is shown
 * already is left alone. With [updateConversation] set, the listeners are told even then, so an
 * open conversation page reloads the room.
 */
class MetadataUpdateTask(
    @JvmField val updateConversation: Boolean,
    @JvmField val roomId: String,
    @JvmField val repo: ConversationRoomRepo,
    @JvmField val kind: Int = 0,
) : () -> Any? {
    /**
     * A room missing from the store ends the task with no writes and no listener call.
     */
    override fun invoke(): Any? {
        val room: ConversationRoom = repo.queryRoom(roomId) ?: return Unit
        // A null isHide counts as not hidden, so only a room that is explicitly hidden or not
        // chatting needs the write.
        val shown = room.isHide != true && room.chatting
        if (!shown) {
            room.isHide = false
            room.chatting = true
            // Only the two changed columns are written, to the "chat" table, for this room's id.
            DatabaseManager.getDatabase().updateObject(
                room,
                arrayOf<Field<ConversationRoom>>(DBConversationRoom.isHide, DBConversationRoom.chatting),
                "chat",
                DBConversationRoom.id.eq(roomId)
            )
        }
        // Example: a shown room with updateConversation false causes no write and no callback; the
        // same room with it true tells the listeners.
        if (!shown || updateConversation) {
            repo.dataSource.onUpdate(room)
        }
        return Unit
    }
}
