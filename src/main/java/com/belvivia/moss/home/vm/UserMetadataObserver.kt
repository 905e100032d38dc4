/*
 * Reloads the home list only when updated user metadata belongs to a room currently listed; all
 * other contact callbacks are ignored.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import contacts.ContactItemListener

class UserMetadataObserver(
    private val vm: HomeVM
) : ContactItemListener {
    override fun onInsert(data: UserMetadata) {

    }

    override fun onUpdate(data: UserMetadata) {
        // Room ids are matched against the metadata pubkey, so a change for a user with no room in
        // homeRooms causes no reload.
        val isExist = vm.homeRooms.any { it.id == data.pubkey }
        if (isExist) {
            vm.reload(0)
        }
    }

    override fun onDelete(data: UserMetadata) {

    }

    override fun onContactItem(dto: ContactItemDto) {

    }
}
