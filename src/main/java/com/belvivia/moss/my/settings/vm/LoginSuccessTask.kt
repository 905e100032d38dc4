/*
 * Completes a login: it closes the Nostr client, marks and activates the user, and registers
 * subscriptions. It then resets the moments cache, waits 300 ms, emits success and optionally
 * starts sync.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.base.cache.MomentsCache
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.startTask
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import java.lang.ref.SoftReference
import kotlinx.coroutines.delay

/**
 * 登录成功后续操作
 */
class LoginSuccessTask(
    private val user: User,
    private val viewModel: SwitchAccountVM,
    private val startSync: Boolean
) {

    suspend fun run() {
        NostrClient.close()
        var newUser = user
        // newUser is the same object as user, so these flags also change the caller's instance.
        newUser.isLoginSuccess = true
        newUser.appAutoStartCheck = true
        UserProfileManager.activateUser(newUser)
        SubscriptionManager.addContactAndRoom(newUser)
        SubscriptionManager.onUserLogin(newUser)
        // Resetting the timestamp and page cache keeps the previous account's cached moments from
        // being reused.
        MomentsCache.configTimestamp = 0L
        MomentsCache.pageCache.reference?.clear()
        MomentsCache.pageCache.reference = SoftReference(null)
        delay(300L)
        viewModel.mutableEvents.emit(UiState.Success(newUser))
        if(startSync){
            startTask(newUser)
        }
    }
}
