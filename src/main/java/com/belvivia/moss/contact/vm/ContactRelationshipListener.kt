package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.schema.ContactRelationship

import listener.ContactRelationshipEntity

class ContactRelationshipListener(
    private val viewModel: BaseContactApplyAndExternalInfoVM,
    private val targetKey: String
) :
    ContactRelationshipEntity<ContactRelationship> {
    /**
     * Inserts do not mark slot 1 as done; only updates and deletes of the target do.
     */
    override fun onRelationshipInserted(data: ContactRelationship) {
    }

    override fun onRelationshipUpdated(data: ContactRelationship) {
        if (data.targetKey == targetKey) {
            // replace only writes when key 1 is already present, so a slot that was never
            // registered stays absent.
            viewModel.results.replace(1, true)
            BaseContactApplyAndExternalInfoVM.calculateResult(viewModel)
        }
    }

    override fun onRelationshipDeleted(data: ContactRelationship) {
        if (data.targetKey == targetKey) {
            viewModel.results.replace(1, true)
            BaseContactApplyAndExternalInfoVM.calculateResult(viewModel)
        }
    }

}
