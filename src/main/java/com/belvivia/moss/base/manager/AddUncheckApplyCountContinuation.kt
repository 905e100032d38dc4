/*
 * After a two-second delay, watches the user's MOSS friend relationships, sending database errors
 * to UncheckApplyCountErrorLogger and each emitted list to ApplyRequestFlowCollector.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.FriendType
import kotlinx.coroutines.delay
import app.repo.flow.ContactRelationshipRepo

internal class AddUncheckApplyCountContinuation(private val user: User) {

    suspend fun run() {
        delay(2000L)
        // collect suspends while the relationship flow keeps emitting, so run returns only when
        // that flow completes.
        ContactRelationshipRepo.instance.observeFriends(user.pubkey, FriendType.MOSS)
            .catchDBException(UncheckApplyCountErrorLogger())
            .collect(ApplyRequestFlowCollector(user))
    }
}
