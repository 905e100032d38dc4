/*
 * The class serves as the completion callback for opening the new account's main screen. It
 * ignores its result argument and takes the user from the UI state captured at construction.
 */
package com.belvivia.moss.my.settings

import android.os.Build
import com.belvivia.moss.base.util.UiModeHelper
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User

/**
 * Runs once the main screen of the switched-to account is opened: above API 29 its UI mode is
 * applied here, the login dialog is closed and the switch screen finishes.
 */
internal class SwitchAccountForwardCallback(
    val activity: SwitchAccountActivity,
    val state: UiState<*>,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // On API 30 and up, state must be a UiState.Success carrying a User; any other state
            // throws ClassCastException here, before the dialog is closed.
            UiModeHelper.applyUiMode(activity, ((state as UiState.Success).data as User).uiMode)
        }
        activity.loginHolder?.dismissLoading()
        activity.finish()
    }
}
