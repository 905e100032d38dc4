/*
 * Reloads the conversation room only when an updated relationship belongs to the current user;
 * inserts and deletes are ignored.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import dao.ContactRelationshipListener

class ContactRelationshipListener3(
    private val viewModel: ContactListVM,
    private val contactListFragment: ContactListFragment,
) : ContactRelationshipListener {
    override fun onInsert(data: ContactRelationship) {
    }

    /**
     * The sourceKey is compared with the logged-in user's pubkey; with no current user the right
     * side is null, so only a null sourceKey would then match.
     */
    override fun onUpdate(data: ContactRelationship) {
        //找到我自己的sourceUser
        if (data.sourceKey == UserProfileManager.currentUser?.pubkey) {
            viewModel.loadConversationRoom(
                300L,
                contactListFragment.selectAction
            )
        }
    }

    override fun onDelete(data: ContactRelationship) {
    }
}
