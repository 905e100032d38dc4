package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import contacts.ContactItemListener

/**
 * Reacts only to events for this pubkey, reloading the conversation when its metadata or contact
 * entry changes.
 */
class UserMetadataListener(val viewModel: ConversationVM, val pubkey:String) : ContactItemListener<UserMetadata> {
    override fun onMetadataEmpty(data: UserMetadata?) {
        // Nothing to do here.
    }

    override fun onMetadataUpdated(data: UserMetadata) {
        if (data.pubkey != pubkey) {
            return
        }

        viewModel.loadConversation(pubkey)
    }

    override fun onContactItem(data: ContactItemDto) {
        if (data.pubkey != pubkey) {
            return
        }
        viewModel.loadConversation(pubkey)
    }

    /**
     * onCreate does not check the pubkey, unlike the other callbacks.
     */
    override fun onCreate(data: UserMetadata) {
        OnCreateUserCoroutine(pubkey,data,viewModel).start()
    }
}
