/*
 * Runs the delete-contact flow. It emits Loading, reads the current relationship, and passes it to
 * DeleteFlowCollector, which publishes the delete.
 */
package com.belvivia.moss.contact.settings.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.take
import app.repo.flow.ContactRelationshipRepo
import app.viewmodel.StateViewModel

class DeleteContactVM : StateViewModel<Boolean>() {
    /**
     * Holds the id of the published delete event. DeleteFlowCollector sets it, and
     * DeleteEventObserver.onOk matches it against relay acknowledgements and then clears it.
     */
    var pendingDeleteId: String = ""
    fun deleteContact(pubkey: String) {
        viewModelScope.launch {
            mutableEvents.emit(UiState.Loading())
            val me = UserManager.getCurrentUser()
            // If there is no current user, nothing is emitted after Loading.
            me?.let {
                val flow = ContactRelationshipRepo.observeRelationship(
                    me.pubkey,
                    pubkey
                )
                // Only the first emission is handled, so one delete is published per call.
                flow.take(1).collect(DeleteFlowCollector(this@DeleteContactVM, pubkey))
            }
        }
    }
}
