/*
 * Publishes the user-to-target relationship as a Success on relationshipState, never as null.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import kotlinx.coroutines.flow.FlowCollector

internal class RelationshipCollector(
    private val user: User,
    private val targetKey: String,
    private val viewModel: ContactProfileVM,
) : FlowCollector<ContactRelationship?> {

    override suspend fun emit(relationship: ContactRelationship?) {
        // If no row is stored, a default from user to targetKey in APPLY state is sent.
        val relationshipNotNull = relationship ?: ContactRelationship().apply {
            sourceKey = user.pubkey
            // Inside apply, a bare targetKey would mean the new row's own property, so the label
            // is needed.
            targetKey = this@RelationshipCollector.targetKey
            state = RelationShipState.APPLY.value
        }
        viewModel.relationshipState.emit(UiState.Success(relationshipNotNull))
    }
}
