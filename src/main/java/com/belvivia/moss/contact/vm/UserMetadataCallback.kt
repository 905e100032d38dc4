/*
 * Forwards metadata insert and update events for one fixed pubkey to a profile view model; the
 * loading and contact-item callbacks do nothing.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import contacts.ContactItemListener

class UserMetadataCallback(
    private val vm: ContactProfileVM,
    private val pubkey: String,
) : ContactItemListener {
    fun onLoading(data: UserMetadata?) {}

    /**
     * Inserts and updates go to the same view-model handler.
     */
    override fun onInsert(data: UserMetadata) {
        vm.onUserMetadataChanged(data, pubkey)
    }

    override fun onContactItem(dto: ContactItemDto) {}

    override fun onUpdate(data: UserMetadata) {
        vm.onUserMetadataChanged(data, pubkey)
    }
}
