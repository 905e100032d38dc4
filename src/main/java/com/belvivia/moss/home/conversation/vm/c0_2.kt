package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import contacts.ContactItemListener

/**
 * Reacts only to events for this pubkey, reloading the conversation when its metadata or contact
 * entry changes.
 */
class UserMetadataListener(val viewModel: ConversationVM, val pubkey:String) : ContactItemListener {
    override fun onDelete(data: UserMetadata) {
        // Nothing to do here.
    }

    override fun onUpdate(data: UserMetadata) {
        if (data.pubkey != pubkey) {
            return
        }

        viewModel.emitContactItem(pubkey)
    }

    override fun onContactItem(dto: ContactItemDto) {
        if (dto.pubkey != pubkey) {
            return
        }
        viewModel.emitContactItem(pubkey)
    }

    /**
     * onInsert does not check the pubkey, unlike the other callbacks.
     */
    override fun onInsert(data: UserMetadata) {
        OnCreateUserCoroutine(pubkey,data,viewModel).start()
    }
}
