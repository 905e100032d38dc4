/*
 * Watches contact store changes for one pubkey and tells DeleteContactVM the delete finished. It
 * does this by emitting Success(true) when that contact is removed.
 */
package com.belvivia.moss.contact.settings.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.Contact
import kotlinx.coroutines.launch
import app.contact.ContactStore

class ContactChangeListener(val vm: DeleteContactVM, val pubkey: String) : ContactStore {
    override fun onInsert(data: Contact) {
    }

    override fun onDelete(data: Contact) {
        val contact = data
        if (contact.pubkey == pubkey) {
            // onDelete is not a suspend function, so the emit is launched in the VM's scope.
            vm.viewModelScope.launch {
                vm.mutableEvents.emit(UiState.Success(true))
            }
        }
    }

    fun onContactDeleted(data: Contact) {
    }
}
