package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata

import room.RoomMetadataObserver

/**
 * Reloads the profile whenever metadata for this room changes or is deleted.
 */
class ConversationMetadataListener(
    private val roomId: String,
    private val viewModel: ConversationProfileViewModel,
): RoomMetadataObserver {

    override fun onMetadataAdded(data: Any) {
        val metadata = data as ConversationRoomMetadata
    }

    override fun onMetadataChanged(data: Any) {
        val metadata = data as ConversationRoomMetadata
        // Metadata ids are compared with the room id, so one listener serves one room.
        if (metadata.id == roomId) {
            viewModel.observeRoom(roomId)
        }
    }

    override fun onMetadataDeleted(data: Any) {
        val metadata = data as ConversationRoomMetadata
        if (metadata.id == roomId) {
            viewModel.observeRoom(roomId)
        }
    }

}
