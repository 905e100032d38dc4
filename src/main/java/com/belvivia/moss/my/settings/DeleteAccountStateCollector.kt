/*
 * Turns each delete-account UI state into screen actions. Loading shows the progress dialog.
 * Success wipes the current user's local data and routes to the app root. An error dismisses the
 * dialog and shows either an alert or a toast. Any other state is ignored.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAccountStateCollector<T>(private val fragment: DeleteAccountPopupDialog) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast means every emitted value must be a UiState; otherwise a
        // ClassCastException ends the collection.
        val uiState = value as UiState<*>
        when (uiState) {
            is UiState.Loading -> {
                fragment.showDialog()
            }

            is UiState.Success -> {
                // When there is no current user, the success state clears nothing and does not
                // navigate.
                UserProfileManager.getCurrentUser()?.let {
                    BurnCountdownManager.cancelAll()
                    AppContextHolder.clear()

                    CountlyUtils.addCrashBreadcrumb("delete_account:${it.pubkey}\n")
                    // Logout and user deletion happen before the database is removed, using the
                    // pubkey and secretKey held in it.
                    UserProfileManager.logout(null)
                    UserProfileManager.deleteUser(it)
                    // A failure while removing the database is caught and passed to L.e, so the
                    // navigation below still happens.
                    try {
                        DatabaseManager.removeDatabase(it.pubkey, it.secretKey)
                    } catch (e: Exception) {
                        L.e(e)
                    }

                    AppContextHolder.clear()
                    Router.with(fragment.activity).host("app").path("/")
                        .forward(RouterResultCallback(fragment, 0))
                }
            }

            is UiState.Error -> {
                fragment.dismissDialog()

                // Only code 5905 gets the alert; its result listener is SettingsActionHandler(0),
                // whose onFragmentResult does nothing.
                if (uiState.e.code == 5905) {
                    fragment.requireActivity()
                        .supportFragmentManager.setFragmentResultListener("alert_dialog_request_key",
                            fragment, SettingsActionHandler(0))
                    val dialog = AlertDialogFragment.newInstance(
                        com.bW9zYXZpMTYy.android_20260217205401.R.string.delete_account_precondition_wallet_not_terminated_popup_title,
                        com.bW9zYXZpMTYy.android_20260217205401.R.string.delete_account_precondition_wallet_not_terminated_popup_content,
                        null,
                        com.bW9zYXZpMTYy.android_20260217205401.R.string.crypto_wallet_general_i_got_it_btn,
                        null
                    )
                    dialog.show(fragment.requireActivity().supportFragmentManager, "AlertDialogFragment")
                } else {
                    com.hjq.toast.Toaster.show(com.bW9zYXZpMTYy.android_20260217205401.R.string.delete_account_failed_retry_later_toast)
                }
            }

            else -> {}
        }

    }

}
