/*
 * Turns login results from the switch-account view model into UI. Loading states show or dismiss
 * loading dialogs, success starts post-login setup and routes to the app root, and errors may log
 * the previous account back in before toasting. The activity's loginHolder keeps the current login
 * dialog between emissions and is replaced on each loading state with a non-zero type.
 */
package com.belvivia.moss.my.settings

import android.os.Build
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.fragment.login.LoginLoadingDialogFragment
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.UiModeHelper
import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.NostrError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStateCollector(val activity: SwitchAccountActivity): FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Loading -> {
                // A missing loading descriptor counts as type 0, which only dismisses the
                // activity's own loading; any other type swaps in a new login dialog.
                if ((value.loading?.type ?: 0) == 0) {
                    activity.dismissLoading()
                } else {
                    // The old dialog is dismissed and dropped first, so loginHolder never points
                    // at more than one dialog.
                    activity.loginHolder?.dismissLoading()
                    activity.loginHolder = null
                    // The static pendingCallback is assigned before the new dialog is shown,
                    // passing the activity and 10.
                    LoginLoadingDialogFragment.pendingCallback = SettingsActivityFinishInvoker(
                        activity,
                        10
                    )
                    activity.loginHolder = LoginLoadingDialogFragment().also {
                        it.show(
                            activity.supportFragmentManager,
                            "LoginLoadingDialogFragment"
                        )
                    }
                }
            }

            is UiState.Success -> {
                BurnCountdownManager.startCountdownJob()
                AppContextHolder.clear()
                // The UI mode is applied here only on API level 29 and below.
                if (Build.VERSION.SDK_INT <= 29) {
                    UiModeHelper.applyUiMode(activity, (value.data as User).uiMode)
                }
                // Success data is cast to User; any other type throws ClassCastException.
                val pubkey = (value.data as User).pubkey
                CountlyUtils.recordEvent("app_login", mapOf("pubkey" to pubkey))
                Router.with(activity).host("app").path("/")
                    .forward(SwitchAccountForwardCallback(activity, value))
            }

            is UiState.Error<*> -> {
                activity.currentUser?.let {
                    // autoRefresh is cleared before the re-login, so one error triggers at most
                    // one fallback login of currentUser until the flag is set again.
                    if (activity.autoRefresh) {
                        activity.autoRefresh = false
                        UserProfileManager.login(it)
                    }
                }
                activity.dismissLoading()
                activity.loginHolder?.dismissLoading()
                L.d(value.e.message)
                // Deleted accounts show the error's own message, private-key errors show nothing,
                // and every other error shows the generic network toast.
                when (value.e) {
                    is NostrError.DeletedAccountError -> {
                        Toaster.show(value.e.message)
                    }
                    is MossError.PrivateKeyError ->{

                    }
                    else -> {
                        Toaster.show(R.string.toast_network_error)
                    }
                }
            }
            else -> {}
        }

    }
}
