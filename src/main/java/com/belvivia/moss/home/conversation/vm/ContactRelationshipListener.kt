/*
 * Listens for contact-relationship changes and, on any update, launches a re-query in the view
 * model's scope; inserts and deletes do nothing.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import kotlinx.coroutines.launch

class ContactRelationshipListener(
    private val viewModel: ConversationVM,
    private val contactPubkey: String
) : dao.ContactRelationshipListener {

    override fun onDelete(data: ContactRelationship) {
    }

    /**
     * The updated row is never read; the query always uses the contact pubkey fixed at
     * construction.
     */
    override fun onUpdate(data: ContactRelationship) {
        viewModel.viewModelScope.launch {
            viewModel.queryRelationship(contactPubkey)
        }
    }

    override fun onInsert(data: ContactRelationship) {
    }
}
