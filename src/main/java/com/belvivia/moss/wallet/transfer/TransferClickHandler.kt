/*
 * Dispatches taps on the transfer screen and its note sheet through one handler, chosen by index.
 * Index 0 gates submission behind security checks on the cached user profile. Indexes 1 and 3 open
 * the note sheet, 2 fills the amount with balance minus fee, 4 runs onEntryLoaded and 5 toggles
 * the platform gas detail. Any other index dismisses the note sheet. owner must match the index, a
 * TransferNoteBottomSheetFragment for the fallback and a TransferActivity otherwise, or the cast
 * throws.
 */
package com.belvivia.moss.wallet.transfer

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.util.TimeUtils
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.launch

class TransferClickHandler(
    private val owner: Any,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                val activity = owner as TransferActivity
                val profile = UserProfileCache.userProfile
                // A null profile skips both prompts and goes straight to submitTransfer; the
                // security-setup check comes before the cooldown check.
                if (profile != null && !profile.twoFaEnable && !profile.pinCodeEnable) {
                    // 未开启 2FA 和 PIN 码时，提示先去安全设置
                    activity.supportFragmentManager.setFragmentResultListener(
                        "alert_dialog_request_key", activity,
                        AlertDialogResultListener(activity, 2)
                    )
                    val alertDialog = AlertDialogFragment.newInstanceDefaults(
                        R.string.crypto_wallet_withdraw_security_setting_popup_title,
                        R.string.crypto_wallet_withdraw_security_setting_popup_content,
                        R.string.universal_cancel_button,
                        R.string.crypto_wallet_withdraw_security_setting_popup_go_btn,
                    )
                    // Both prompts use the same request key, and setting a listener replaces any
                    // earlier one for that key, so the listener registered just before each show
                    // decides how the result is handled.
                    alertDialog.show(activity.supportFragmentManager, "AlertDialogFragment")
                } else if (profile != null && profile.securityStatus == 2) {
                    // 安全设置处于冷却期，提示剩余时间
                    activity.supportFragmentManager.setFragmentResultListener(
                        "alert_dialog_request_key", activity,
                        SettingsActionHandler(14)
                    )
                    val alertDialog = AlertDialogFragment.newInstanceWithContent(
                        null as String?,
                        activity.getString(
                            R.string.service_general_cooldown_alert_popup_content_android_2,
                            TimeUtils.secondsToHours(profile.downgradeCooldownSecs)
                        ),
                        null,
                        R.string.universal_done_button
                    )
                    alertDialog.show(activity.supportFragmentManager, "AlertDialogFragment")
                } else {
                    // submitTransfer runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed.
                    activity.lifecycleScope.launch { activity.submitTransfer() }
                }
            }

            1 -> (owner as TransferActivity).openNoteSheet(null)

            2 -> {
                val activity = owner as TransferActivity
                val asset = activity.walletAsset
                if (asset != null) {
                    // The fee is refreshed with the full balance as the third argument before the
                    // amount field is written.
                    activity.refreshFee(activity.fee, null, asset.balanceFormatted)
                    // The flag is set before setText so TransferAmountWatcher skips formatting and
                    // refreshFee for this write, then clears the flag itself.
                    activity.skipAmountWatch = true
                    val amountView: TextView = activity.binding.amountEdit
                    // Example: a balance of 1.50 and a fee of 0.2 give 1.30, shown as 1.3. A
                    // balance of 100.00 with fee 0 strips to 1E+2, which toPlainString prints as
                    // 100. A fee at or above the balance writes 0.
                    val decimal = BigDecimal(asset.balanceFormatted)
                        .subtract(BigDecimal(activity.feeAmount))
                    amountView.setText(
                        (if (decimal.signum() <= 0) BigDecimal(BigInteger.ZERO, 0)
                        else decimal.stripTrailingZeros()).toPlainString()
                    )
                    // The watcher returned early for this write, so the confirm state is updated
                    // here instead.
                    activity.updateConfirmState()
                }
            }

            3 -> (owner as TransferActivity).openNoteSheet(null)

            // This is the same onEntryLoaded call TransferStateCollector makes on success; that
            // collector attaches this index to layoutEntry.
            4 -> TransferActivity.onEntryLoaded(owner as TransferActivity)

            5 -> {
                val activity = owner as TransferActivity
                val gasDetail = activity.binding.tvPlatformGasDetail
                // Only VISIBLE counts as shown, so an INVISIBLE or GONE detail is made visible on
                // the next tap.
                if (gasDetail.visibility == View.VISIBLE) {
                    ImageUtils.hide(gasDetail)
                } else {
                    ImageUtils.show(gasDetail)
                }
            }

            else -> (owner as TransferNoteBottomSheetFragment).dismiss()
        }
    }
}
