/*
 * Copies each emitted bot profile's nostrPubkey into the current user's botKey and activates that
 * user again. When there is no current user, the profile is dropped.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.res.BotProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for BotProfile
 */
internal object BotProfileCollector : FlowCollector<BotProfile> {

    override suspend fun emit(botProfile: BotProfile) {
        val currentUser = UserProfileManager.getCurrentUser()
        if (currentUser != null) {
            currentUser.botKey = botProfile.nostrPubkey
            UserProfileManager.activateUser(currentUser)
        }
    }

}
