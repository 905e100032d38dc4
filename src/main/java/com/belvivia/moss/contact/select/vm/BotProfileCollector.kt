/*
 * Takes each BotProfile from a flow. If a user is logged in, it stores the profile's nostrPubkey
 * as that user's bot key and re-activates the user; otherwise the value is dropped.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.res.BotProfile
import kotlinx.coroutines.flow.FlowCollector

object BotProfileCollector : FlowCollector<BotProfile> {
    override suspend fun emit(value: BotProfile) {
        val oldUser = UserProfileManager.getCurrentUser()
        if (oldUser != null) {
            oldUser.setBotKey(value.nostrPubkey.orEmpty())
            UserProfileManager.activateUser(oldUser)
        }
    }

}
