/*
 * Reports one contact relationship to the server, read from the local store for the signed-in user
 * and the given key. Each call makes two requests: the uids entry is deleted or upserted by the
 * deleted flag, and the relationIds entry upserted when blocked, deleted otherwise.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.MomentsRelationship
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.ContactRelationshipRepo

fun reportRelationship(pubKey: String) {
    CoroutineScope(Dispatchers.IO).launch {
        // Returns silently with no signed-in user or no stored relationship.
        val pubkey = UserProfileManager.getCurrentUser()?.pubkey ?: return@launch
        val data = ContactRelationshipRepo.findRelationship(pubkey, pubKey) ?: return@launch
        if (data.deleted) {
            // Stored times are scaled by 1000 before sending: a stored 5 is sent as 5000.
            reportDeleteRelationship(listOf(MomentsRelationship(pubKey, data.deletedTime * 1000)))
        } else {
            reportUpsertRelationship(listOf(MomentsRelationship(pubKey, data.stateTime * 1000)))
        }
        if (data.blocked) {
            reportUpsertRelationship(relationIds = listOf(MomentsRelationship(pubKey, data.blockedTime * 1000)))
        } else {
            // Unblocked entries carry AppConfig.currentTime() rather than a stored time, and it is
            // not scaled here.
            reportDeleteRelationship(relationIds = listOf(MomentsRelationship(pubKey, AppConfig.currentTime())))
        }
    }
}
