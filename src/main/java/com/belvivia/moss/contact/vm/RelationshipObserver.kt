/*
 * Forwards every insert, update and delete of a ContactRelationship to
 * ContactProfileVM.onRelationshipChanged, always along with the pubkey fixed at construction. All
 * three events take the same path.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.schema.ContactRelationship
import dao.ContactRelationshipListener

internal class RelationshipObserver(
    private val viewModel: ContactProfileVM,
    private val contactPubkey: String
) : ContactRelationshipListener {
    override fun onDelete(data: ContactRelationship) {
        viewModel.onRelationshipChanged(data, contactPubkey)
    }

    override fun onInsert(data: ContactRelationship) {
        viewModel.onRelationshipChanged(data, contactPubkey)
    }

    override fun onUpdate(data: ContactRelationship) {
        viewModel.onRelationshipChanged(data, contactPubkey)
    }
}
