/*
 * Reloads the profile screen when the room metadata it watches is updated or deleted. Inserts are
 * ignored.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata

import dao.ConversationRoomMetadataListener

class ConversationMetadataListener(
    private val roomId: String,
    private val viewModel: ConversationProfileViewModel,
) : ConversationRoomMetadataListener {

    override fun onInsert(data: ConversationRoomMetadata) {
        val metadata = data
    }

    override fun onUpdate(data: ConversationRoomMetadata) {
        val metadata = data
        // Events for other rooms are dropped, and observeRoom cancels any earlier load, so a burst
        // of updates ends in one current load.
        if (metadata.id == roomId) {
            viewModel.observeRoom(roomId)
        }
    }

    override fun onDelete(data: ConversationRoomMetadata) {
        val metadata = data
        if (metadata.id == roomId) {
            viewModel.observeRoom(roomId)
        }
    }

}
