package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v8.ContactRelationshipEntity

class ContactRelationshipListener(
    private val user: User
) : ContactRelationshipEntity<ContactRelationship> {

    /**
     * Requested and checked states need no handling; only confirmation acts.
     */
    override fun onRequested(entity: ContactRelationship) {
    }

    override fun onChecked(entity: ContactRelationship) {
    }

    override fun onConfirmed(entity: ContactRelationship) {
        // The metadata update runs on IO, so the contact may be added before it completes.
        CoroutineScope(Dispatchers.IO).launch {
            UserManager.updateUserMetadata(entity, user)
        }
        ChatEventProcessor.addContactFromRelation(entity, user)
    }
}
