/*
 * Only metadata updates for the watched pubkey react: results.replace(2, true) runs, then
 * calculateResult recomputes the view model's result; the other contact callbacks are ignored.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import contacts.ContactItemListener

class PubkeyMetadataListener(
    private val viewModel: BaseContactApplyAndExternalInfoVM,
    private val pubkey: String,
) : ContactItemListener {

    override fun onContactItem(contactItemDto: ContactItemDto) {
    }

    override fun onInsert(data: UserMetadata) {
    }

    override fun onUpdate(data: UserMetadata) {
        // Updates for other users arrive here too and are dropped.
        if (data.pubkey == pubkey) {
            viewModel.results.replace(2, true)
            BaseContactApplyAndExternalInfoVM.calculateResult(viewModel)
        }
    }

    override fun onDelete(data: UserMetadata) {
    }
}
