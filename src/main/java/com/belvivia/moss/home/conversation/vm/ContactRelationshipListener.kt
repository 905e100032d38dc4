package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import kotlinx.coroutines.launch
import listener.DataListener

class ContactRelationshipListener(
    private val viewModel: ConversationVM,
    private val contactPubkey: String
) : DataListener<ContactRelationship> {

    override fun onDeleted(data: ContactRelationship?) {
    }

    /**
     * Only updates requery the relationship; inserts and deletes are ignored, so a new
     * relationship is not reflected until it changes.
     */
    override fun onUpdated(data: ContactRelationship) {
        viewModel.viewModelScope.launch {
            QueryRelationshipContinuation(contactPubkey, viewModel).run()
        }
    }

    override fun onInserted(data: ContactRelationship) {
    }
}
