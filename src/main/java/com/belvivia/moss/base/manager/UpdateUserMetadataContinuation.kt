/*
 * Asks ChatEventProcessor.fetchUsers to refresh the user on the other side of a contact
 * relationship.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ContactRelationship

internal class UpdateUserMetadataContinuation(
    private val relationship: ContactRelationship,
    private val user: User,
) {

    suspend fun run() {
        // The key on the other side of the relationship
        val target =
            if (relationship.sourceKey == user.pubkey) relationship.targetKey else relationship.sourceKey
        // If the user is on neither side, sourceKey is chosen; a null key on the chosen side means
        // nothing is fetched.
        if (target != null) {
            ChatEventProcessor.fetchUsers(listOf(target), false)
        }
    }
}
