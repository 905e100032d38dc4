/*
 * Reloads the conversation rooms whenever a ServerMetadata row is updated; inserts and deletes are
 * ignored.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import dao.ServerMetadataEvent

internal class ContactListObserver(
    private val viewModel: ContactListVM,
    private val fragment: ContactListFragment
) : ServerMetadataEvent {

    override fun onDelete(data: ServerMetadata) {}

    override fun onInsert(data: ServerMetadata) {}

    override fun onUpdate(data: ServerMetadata) {
        // Passes 300 as the delay, where the first load in bindFragment passes 0.
        viewModel.loadConversationRoom(300L, fragment.selectAction)
    }
}
