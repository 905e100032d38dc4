/*
 * Takes each fetched BotProfile, logs its nostrPubkey, stores it as the current user's bot key and
 * then passes that user to UserManager.activateUser.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.sdk.model.res.BotProfile
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

object BotProfileCollector : FlowCollector<BotProfile> {
    override suspend fun emit(value: BotProfile) {
        L.i("getBotProfile:${value.nostrPubkey}")
        val user = UserManager.getCurrentUser()
        // With no current user the profile is dropped, and a null pubkey is stored as an empty
        // string.
        if (user != null) {
            user.setBotKey(value.nostrPubkey.orEmpty())
            UserManager.activateUser(user)
        }
    }
}
