/*
 * Reacts to contact store changes by asking the view model to reload. A deletion reloads headers
 * for the fragment's current selectAction, while an update or an insert reloads the conversation
 * room with 300L and that same selection.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.schema.Contact
import app.contact.ContactStore

class ContactChangeListener(
        private val viewModel: ContactListVM,
        private val  contactListFragment: ContactListFragment,
    ) : ContactStore {
    override fun onDelete(data: Contact) {
        // The changed contact itself is never read; only the fragment's selectAction is passed on.
        viewModel.loadHeaders(contactListFragment.selectAction)
    }

    override fun onUpdate(data: Contact) {
        viewModel.loadConversationRoom(
            300L,
            contactListFragment.selectAction
        )
    }

    override fun onInsert(data: Contact) {
        viewModel.loadConversationRoom(
            300L,
            contactListFragment.selectAction
        )
    }
}
