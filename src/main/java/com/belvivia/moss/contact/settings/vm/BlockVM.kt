/*
 * Starts a block or unblock of a contact from the UI. It reads the relationship between the
 * current user and that contact and passes it to BlockFlowCollector.
 */
package com.belvivia.moss.contact.settings.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.take
import app.repo.flow.ContactRelationshipRepo
import app.viewmodel.StateViewModel

class BlockVM : StateViewModel<Boolean>() {
    fun block(pubkey: String, blocked: Boolean) {
        viewModelScope.launch {
            val me = UserManager.getCurrentUser()
            // If there is no current user, nothing is read or published.
            me?.let {
                // take(1) ends collection after the first relationship value, so each call writes
                // one block.
                ContactRelationshipRepo.observeRelationship(
                    me.pubkey,
                    pubkey
                )
                    .take(1)
                    .collect(BlockFlowCollector(this, pubkey, blocked))
            }
        }
    }
}
