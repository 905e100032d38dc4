/*
 * Stores each ContactRelationship value the flow emits, null included, into
 * ConversationVM.contactRelationship, replacing the previous value.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.schema.ContactRelationship
import kotlinx.coroutines.flow.FlowCollector

internal class ContactRelationshipCollector(
        private val viewModel: ConversationVM
) : FlowCollector<ContactRelationship?> {
    override suspend fun emit(value: ContactRelationship?) {
        viewModel.contactRelationship = value
    }

}
