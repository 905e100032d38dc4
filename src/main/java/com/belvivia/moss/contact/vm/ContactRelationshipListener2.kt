/*
 * Refreshes the contact list's search header whenever a relationship record is updated; inserts
 * and deletes trigger nothing.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.schema.ContactRelationship
import dao.ContactRelationshipListener

class ContactRelationshipListener2(
    private val viewModel: ContactListVM
) : ContactRelationshipListener {
    override fun onInsert(data: ContactRelationship) {
        // no-op
    }

    override fun onUpdate(data: ContactRelationship) {
        viewModel.loadSearchHeader()
    }

    override fun onDelete(data: ContactRelationship) {
        // no-op
    }
}
