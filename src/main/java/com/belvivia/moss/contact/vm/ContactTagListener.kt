/*
 * Only room-tag changes for the watched pubkey react: results.replace(2, true) runs, then
 * calculateResult recomputes; the other callbacks do nothing.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.schema.ContactTag

class ContactTagListener(private val viewModel: BaseContactApplyAndExternalInfoVM, private val pubkey: String) :
    dao.ContactTagListener {
    override fun onInsert(data: ContactTag) {
    }

    override fun onUpdate(data: ContactTag) {
    }

    override fun onRoomTagsChanged(userPubkey: String?, rtTagList: MutableList<*>) {
        // A null userPubkey never matches, because pubkey is non-null.
        if (userPubkey == pubkey) {
            viewModel.results.replace(2, true)
            BaseContactApplyAndExternalInfoVM.calculateResult(viewModel)
        }
    }

    override fun onDelete(data: ContactTag) {
    }
}
