/*
 * Reacts to changes in one user's contact relationships and ignores inserts and deletes. On each
 * update it refreshes user metadata in the background, and ChatEventProcessor adds the contact
 * from the relationship at once, on the caller's thread.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import base.SubscriptionCallback

class ContactRelationshipListener(
    private val user: User
) : dao.ContactRelationshipListener {

    /**
     * New and deleted relationships need no handling; only an update (the confirmation) acts.
     */
    override fun onInsert(entity: ContactRelationship) {
    }

    override fun onDelete(entity: ContactRelationship) {
    }

    override fun onUpdate(entity: ContactRelationship) {
        // A new scope starts for each update and nothing here cancels it. The metadata update has
        // no set order relative to addContactFromRelation below.
        CoroutineScope(Dispatchers.IO).launch {
            UserManager.updateUserMetadata(entity, user)
        }
        ChatEventProcessor.addContactFromRelation(entity, user)
    }
}
