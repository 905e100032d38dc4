/*
 * Starts a sync for one user. It sets isRunning and PENDING state first, then loads through
 * AccountSwitchHolder.Loader with a GroupSyncCallback in mode 4.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.sdk.model.req.account.User

internal class HttpSyncCoroutine(
    private val user: User,
) {
    suspend operator fun invoke() {
        isRunning = true
        updateState(SubscribeStatus.PENDING)
        AccountSwitchHolder.Loader(user).load(
            GroupSyncCallback(
                user = user,
                mode = 4
            )
        )
    }
}
