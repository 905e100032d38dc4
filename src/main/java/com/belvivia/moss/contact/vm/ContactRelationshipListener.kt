/*
 * On an update or delete of the watched contact's relationship, marks result entry 1 as done and
 * then rechecks all results.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.schema.ContactRelationship


class ContactRelationshipListener(
    private val viewModel: BaseContactApplyAndExternalInfoVM,
    private val targetKey: String
) :
    dao.ContactRelationshipListener {
    override fun onInsert(data: ContactRelationship) {
    }

    override fun onUpdate(data: ContactRelationship) {
        if (data.targetKey == targetKey) {
            // replace only changes an existing key, so nothing is set unless key 1 was put into
            // results beforehand.
            viewModel.results.replace(1, true)
            BaseContactApplyAndExternalInfoVM.calculateResult(viewModel)
        }
    }

    override fun onDelete(data: ContactRelationship) {
        if (data.targetKey == targetKey) {
            viewModel.results.replace(1, true)
            BaseContactApplyAndExternalInfoVM.calculateResult(viewModel)
        }
    }

}
