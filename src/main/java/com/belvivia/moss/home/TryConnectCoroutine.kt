/*
 * Runs inside a coroutine, so the three-second wait ends early if that coroutine is cancelled.
 * User and status are read only after the wait. Each retry that fires increments the fragment's
 * startIndex, which also tags the log line.
 */
package com.belvivia.moss.home

import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.delay

/**
 * 尝试连接：延迟 3 秒后若用户有效且当前订阅状态为 FAILED，则重新订阅
 */
internal suspend fun tryConnect(homeFragment: HomeFragment) {
    delay(3000)
    val currentUser = UserManager.currentUser
    if (currentUser != null) {
        val state = SubscriptionManager.subscribeStatus
        if (state == SubscribeStatus.FAILED) {
            L.i("home retry subscribe ${homeFragment.startIndex}")
            SubscriptionManager.onUserLogin(currentUser)
            homeFragment.startIndex += 1
        }
    }
}
