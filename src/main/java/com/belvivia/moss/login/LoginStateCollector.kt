/*
 * Turns each login UiState into work on the login activity: Loading replaces the loading dialog,
 * Success finishes setup and routes onward, and Error reports the failure. The collector keeps no
 * state of its own. It writes the activity's loginFragment and login-pending flag and the shared
 * dialogRef, which outlives each collector so that one failure dialog is open at a time. Other
 * UiState subtypes are ignored.
 */
package com.belvivia.moss.login

import android.os.Build
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.fragment.login.LoginLoadingDialogFragment
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.UiModeHelper
import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.NostrError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.Router
import com.belvivia.moss.login.databinding.ActivityLoginBinding
import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStateCollector(
    private val activity: LoginActivity,
    private val dialogRef: Ref.ObjectRef<DialogFragment?>,
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Loading -> {
                // Dismisses any loading dialog still showing, so repeated Loading states never
                // stack two dialogs.
                activity.loginFragment?.dismissLoading()
                activity.loginFragment = null
                // The class-level callback is replaced on every Loading state before the new
                // dialog is shown.
                LoginLoadingDialogFragment.pendingCallback = { LoginActionFunction(activity, 0).invoke() }
                activity.loginFragment = LoginLoadingDialogFragment()
                activity.loginFragment!!.show(activity.supportFragmentManager, "LoginLoadingDialogFragment")
            }
            is UiState.Success -> {
                BurnCountdownManager.startCountdownJob()
                AppContextHolder.init()
                // Applies the user's UI mode only on API 29 (Q) and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // Success data must be a User, or this cast throws ClassCastException.
                    UiModeHelper.applyUiMode(activity, (value.data as User).uiMode)
                }
                val pubkey = (value.data as User).pubkey
                CountlyUtils.recordEvent("app_login", mapOf("pubkey" to pubkey))
                // Routes to the root path of the app host, and the forward callback finishes this
                // activity so it leaves the back stack.
                Router.with(activity)
                    .host("app")
                    .path("/")
                    .forward { activity.finish() }
            }
            is UiState.Error -> {
                val pendingUserVal = activity.currentUser
                // Clears the pending flag before calling UserProfileManager.login, so a repeated
                // Error for the same attempt does not call it twice.
                if (pendingUserVal != null && activity.isLoginPending) {
                    activity.isLoginPending = false
                    UserProfileManager.login(pendingUserVal)
                }
                activity.loginFragment?.dismissLoading()
                L.e(value.e.message)
                // Branches are tried in order. Deleted-account errors become a toast, and
                // private-key errors reveal the invalid-key view. Any other error opens a dialog
                // only when none is open, and otherwise it is only logged.
                when {
                    value.e is NostrError.DeletedAccountError ->
                        com.hjq.toast.Toaster.show(value.e.message)
                    value.e is MossError.PrivateKeyError -> {
                        val privateKeyInput = (activity.binding as ActivityLoginBinding).tvInvalidKeyError
                        ImageUtils.show(privateKeyInput)
                    }
                    // Only one failure dialog is shown at a time.
                    dialogRef.element == null -> {
                        dialogRef.element = AlertDialogFragment.newInstanceWithContent(
                            activity.getString(R.string.sign_in_failed_feedback_alert_title),
                            value.e.message,
                            R.string.universal_cancel_button,
                            R.string.sign_in_failed_feedback_alert_btn,
                        )
                        dialogRef.element!!.show(activity.supportFragmentManager, "AlertDialogFragment")
                        // When a result arrives under this key the ref is reset, which lets the
                        // next error open a new dialog.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "alert_dialog_request_key",
                            activity,
                            { _, _ ->
                                dialogRef.element = null
                            }
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
