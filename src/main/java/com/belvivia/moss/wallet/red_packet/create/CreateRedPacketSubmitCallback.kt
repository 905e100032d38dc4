/*
 * Handles the result of submitting a red packet. Both paths hide the loading indicator first, then
 * success or failure decides whether to close the screen or show an alert. On success the screen
 * closes only when the result is a TransactionOrder carrying an event, and that event is first
 * passed to the chat event processor for the current user.
 */
package com.belvivia.moss.wallet.red_packet.create

import androidx.lifecycle.Lifecycle
import callback.RequestCallback
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.wallet.model.TransactionOrder

internal class CreateRedPacketSubmitCallback(private val activity: CreateRedPacketActivity) : RequestCallback {
    override fun onSuccess(result: Any) {
        activity.hideLoading()
        // 成功加载数据
        if (result is TransactionOrder) {// 红包发送成功
            if (result.event != null) {
                // With no current user the event is not processed, but the activity still
                // finishes.
                UserProfileManager.getCurrentUser()?.let {
                    ChatEventProcessor.instance.handleGroupEventDefault(result.event, it)
                }
                activity.finish()
            }
        }
    }

    override fun onError(error: UiError) {
        activity.hideLoading()
        // Dialogs are shown only while the activity is resumed. Otherwise the error is dropped
        // once the loading indicator is hidden.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (error is ApiError.WalletRedPacketSenderNotGroupMemberError) {
            // 非群成员，仅提示信息
            val fm = activity.supportFragmentManager
            fm.setFragmentResultListener("alert_dialog_request_key", activity, SettingsActionHandler(3))
            val dialog = AlertDialogFragment.newInstanceWithContent(null, error.message, null, R.string.universal_i_got_it_button)
            dialog.show(fm, "AlertDialogFragment")
        } else {
            // 提示用户交易因错误失败
            val fm = activity.supportFragmentManager
            // The error code is appended directly to the message, and confirming the dialog
            // finishes the activity through listener type 3.
            fm.setFragmentResultListener("alert_dialog_request_key", activity, CreateRedPacketResultListener(activity, 3))
            val dialog = AlertDialogFragment.newInstanceWithContent(
                null,
                activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + error.code,
                null,
                R.string.crypto_wallet_general_i_got_it_btn
            )
            dialog.show(fm, "AlertDialogFragment")
        }
    }
}
