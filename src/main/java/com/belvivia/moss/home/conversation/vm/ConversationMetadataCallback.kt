package com.belvivia.moss.home.conversation.vm

import callback.DataChangeCallback
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata

class ConversationMetadataCallback(
        private val viewModel: ConversationVM
) : DataChangeCallback<ConversationRoomMetadata> {
    /**
     * Removal leaves the view model unchanged. Only saves and updates are forwarded.
     */
    override fun onRemoved(data: ConversationRoomMetadata) {
    }

    /**
     * Updates and saves share saveMetadata.
     */
    override fun onUpdated(data: ConversationRoomMetadata) {
        viewModel.saveMetadata(data)
    }

    override fun onSaved(data: ConversationRoomMetadata) {
        viewModel.saveMetadata(data)
    }
}
