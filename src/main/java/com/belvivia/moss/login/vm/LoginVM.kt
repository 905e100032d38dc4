/*
 * View model that turns a pasted nsec private key into a login, reporting progress only through
 * mutableEvents. login trims and decodes the key and emits Loading. For a bad key it then emits
 * PrivateKeyError; otherwise it derives the public key, saves both keys and hands a stored or
 * temporary user to syncRelay. syncRelay picks one of two paths by isLoginSuccess. Each path pairs
 * a failure and a success action through one done flag, so the success work is skipped once
 * failure has fired first.
 */
package com.belvivia.moss.login.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.manager.AccountSwitchHolder
import com.belvivia.moss.base.manager.LoginTask
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.UserProfileSubscriber
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.login.LoginActivity
import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import activitytracker.AppConfig

class LoginVM : StateViewModel<User>() {

    fun login(activity: LoginActivity, nsecKey: String, isSettings: Boolean) {
        val priKey = nsecKey.trim()
        // A null result marks the key invalid; for such a key, Loading is still emitted before
        // PrivateKeyError.
        val hexPriKey = EncodingUtils.nsecToHex(priKey)

        viewModelScope.launch {
            mutableEvents.emit(UiState.Loading())
            if (isSettings && hexPriKey != null) {
                // From settings, a valid key logs the current user out before the new keys are
                // saved; an invalid one leaves the session as it is.
                UserProfileManager.logout()
            }
            // 1. 验证私钥格式
            if (hexPriKey != null) {
                val hexPubKey = KeyUtils.derivePubkey(hexPriKey)
                // The keys are saved before the user lookup and sync, and nothing in this class
                // removes them if the sync later fails.
                AppConfig.saveKeys(hexPubKey, hexPriKey)
                val dbUser = UserProfileManager.getUserByPubkey(hexPubKey)
                // A user stored under this public key is reused; otherwise a temporary User is
                // built from the two hex keys.
                dbUser?.let {
                    syncRelay(this@LoginVM, activity, it)
                } ?: run {
                    // 创建临时用户对象
                    val tempUser = User(
                        hexPubKey,
                        hexPriKey,
                        false,
                    )
                    syncRelay(this@LoginVM, activity, tempUser)
                }
            } else {
                // 私钥无效
                mutableEvents.emit(UiState.Error(MossError.PrivateKeyError))
            }
        }
    }

    /**
     * The kind argument is 1 on the account-switch path and 0 on the LoginTask path for all three
     * actions.
     */
    private suspend fun syncRelay(viewModel: LoginVM, activity: LoginActivity, user: User) {
        if (!user.isLoginSuccess) {
            // The listener is added before the switch starts, so relay errors raised during it can
            // reach SyncRelayObserver.
            MossNostrObservable.addNostrErrorListener(activity, SyncRelayObserver(viewModel))
            // Each call makes a fresh flag, so one attempt's failure never blocks the success of a
            // later attempt.
            var done = Ref.BooleanRef()
            AccountSwitchHolder.switchTo(
                user,
                onFailure = LoginCallbackAction(done, viewModel, 1),
                onSuccess = LoginUserCallbackAction(done, viewModel, user, 1),
                onError = ViewModelLaunchFunction(viewModel, 1)
            )
        } else {
            var done = Ref.BooleanRef()
            // For an already logged-in user, the failure action goes to UserProfileSubscriber
            // rather than straight to LoginTask.
            LoginTask.runAndCollect(
                UserProfileSubscriber(user,
                LoginCallbackAction(done, viewModel, 0)),
                LoginUserCallbackAction(done, viewModel, user, 0),
                ViewModelLaunchFunction(viewModel, 0)
            )
        }
    }
}
