/*
 * Handles clicks on the create-red-packet screen, and the type given at construction picks the
 * action. Type 0 opens the packet-type dialog, 1 runs the send flow, and any other value reselects
 * the default asset. Before each dialog is shown, a result listener is registered on the
 * activity's fragment manager under the dialog request key, so the dialog's answer reaches the
 * matching handler.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.view.View
import com.belvivia.moss.wallet.databinding.ActivityCreateRedPacketBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.CheckRedPacketAmountReq
import com.belvivia.moss.wallet.red_packet.vm.RedPacketViewModel

internal class CreateRedPacketClickAction(
    private val activity: CreateRedPacketActivity,
    private val type: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                // 类型切换
                val fm = activity.supportFragmentManager
                fm.setFragmentResultListener("alert_dialog_request_key", activity, CreateRedPacketResultListener(activity, 0))
                val dialog = RedPacketTypeDialog()
                dialog.show(fm, "AlertDialogFragment")
            }
            1 -> {
                // 发送
                val user = UserProfileCache.profile
                // A null profile fails this test, because null == false is false, and it also
                // fails the next one, so it falls through to the amount check. The security prompt
                // appears only when both two-factor and PIN are explicitly disabled.
                if (user?.twoFaEnable == false && user.pinCodeEnable == false) {
                    // 未配置安全项
                    val fm = activity.supportFragmentManager
                    fm.setFragmentResultListener("alert_dialog_request_key", activity, CreateRedPacketResultListener(activity, 2))

                    val dialog = AlertDialogFragment.newInstance(
                        R.string.crypto_wallet_withdraw_security_setting_popup_title,
                        R.string.crypto_wallet_withdraw_security_setting_popup_content,
                        R.string.universal_cancel_button,
                        R.string.crypto_wallet_withdraw_security_setting_popup_go_btn
                    )
                    dialog.show(fm, "AlertDialogFragment")
                } else if (user != null && user.securityStatus == 2) {
                    // 处于降级冷却
                    val fm = activity.supportFragmentManager
                    fm.setFragmentResultListener("alert_dialog_request_key", activity, SettingsActionHandler(2))
                    // The cooldown seconds are converted to hours by TimeUtils and formatted into
                    // the message, and this dialog offers only a done button.
                    val dialog = AlertDialogFragment.newInstanceWithContent(
                        null,
                        activity.getString(
                            R.string.service_general_cooldown_alert_popup_content_android_2,
                            TimeUtils.secondsToHours(user.downgradeCooldownSecs)
                        ),
                        null,
                        R.string.universal_done_button
                    )
                    dialog.show(fm, "AlertDialogFragment")
                } else {
                    // 检查数额是否正确
                    val viewModel = activity.viewModel as RedPacketViewModel
                    val asset = activity.selectedAsset
                    // Only the amount check is requested here. A missing asset or receiver id is
                    // sent as an empty string, and the count is taken raw from the count field.
                    viewModel.checkAmount(
                        CheckRedPacketAmountReq(
                            asset?.symbol ?: "",
                            activity.receiverId ?: "",
                            (activity.binding as ActivityCreateRedPacketBinding).countEdit.getText().toString()
                        )
                    )
                }
            }
            else -> {
                // WalletStateCollector wires the asset selector with type 2, which lands in this
                // branch.
                activity.selectDefaultAsset()
            }
        }
    }
}
