package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchDBException
import app.repo.flow.ContactRelationshipRepo

/**
 * Observes the relationship between the target and the current user. Errors are logged, and each
 * value goes to ContactRelationshipCollector.
 */
internal suspend fun ConversationVM.queryRelationship(targetPubkey: String) {
    // With no signed-in user, nothing is observed.
    val currentUser = UserProfileManager.currentUser ?: return

    ContactRelationshipRepo.instance.observeRelationship(targetPubkey, currentUser.pubkey)
        .catchDBException { RelationshipErrorLogger(it).log() }
        .collect(ContactRelationshipCollector(this))
}
