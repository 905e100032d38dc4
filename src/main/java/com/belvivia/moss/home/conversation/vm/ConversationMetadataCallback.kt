/*
 * Passes inserted and updated room metadata to ConversationVM.saveMetadata, so both cases take the
 * same path; a deletion calls nothing on the view model.
 */
package com.belvivia.moss.home.conversation.vm

import dao.ConversationRoomMetadataListener
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata

class ConversationMetadataCallback(
        private val viewModel: ConversationVM
) : ConversationRoomMetadataListener {
    override fun onDelete(data: ConversationRoomMetadata) {
    }

    override fun onUpdate(data: ConversationRoomMetadata) {
        viewModel.saveMetadata(data)
    }

    override fun onInsert(data: ConversationRoomMetadata) {
        viewModel.saveMetadata(data)
    }
}
