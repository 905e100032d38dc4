/*
 * Login success callback that finishes a login only if the shared done flag has not been set by
 * the paired LoginCallbackAction. On an IO coroutine in the view model's scope, it closes the
 * Nostr client, marks the user as logged in, activates the user and registers subscriptions. It
 * then resets the moments cache, waits, emits Success and finally starts the user's task.
 */
package com.belvivia.moss.login.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.cache.MomentsCache
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.startTask
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LoginUserCallbackAction(
    private val done: Ref.BooleanRef,
    private val viewModel: LoginVM,
    private val user: User,
    private val kind: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        // Checked once, when the action is invoked; a failure that sets the flag after this check
        // does not stop the launched work.
        if (!done.element) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                NostrClient.close()
                user.isLoginSuccess = true
                UserProfileManager.activateUser(user)
                SubscriptionManager.addContactAndRoom(user)
                SubscriptionManager.onUserLogin(user)
                MomentsCache.resetCache()
                // Success reaches observers only 300 ms after all the setup calls above have
                // returned.
                delay(300)
                viewModel.mutableEvents.emit(UiState.Success(user))
                // startTask runs after Success is emitted, so observers may react before the task
                // starts.
                startTask(user)
            }
        }
        return Unit
    }
}
