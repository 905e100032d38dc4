/*
 * Applies the fee data from the user-info state to the transfer screen. On success, the first
 * entry's transferFee is stored on the activity and the fee text is refreshed from the current
 * amount. The max button is then wired to TransferClickHandler(activity, 2). For any method other
 * than "fixed", the notice is filled with the min and max limits. An error shows a failure dialog
 * whose result goes to AlertDialogResultListener(activity, 4), and loading or other states change
 * nothing.
 */
package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.model.WalletUserInfoData
import java.math.BigDecimal

class FeeStateCollector<T>(private val activity: TransferActivity) : kotlinx.coroutines.flow.FlowCollector<UiState<WalletUserInfoData>> {


    override suspend fun emit(value: UiState<WalletUserInfoData>) {
        when(value) {
            is UiState.Success -> {
                val data = value.data
                // An empty list leaves both the stored fee and the screen as they were.
                if (data.userInfoList.isNotEmpty()) {
                    activity.fee = data.userInfoList.first().transferFee
                    val s = activity.binding.amountEdit.text
                    // With no amount entered, the fee text is reset to "0.00" instead of being
                    // computed.
                    if (s.isNullOrEmpty()) {
                        activity.refreshFeeText("0.00")
                    } else {
                        activity.refreshFee(activity.fee,"$s", null)
                    }
                    // A null fee also takes the else branch, because only the exact string "fixed"
                    // matches.
                    when (activity.fee?.calcMethod) {
                        "fixed" -> {
                            ImageUtils.hide(activity.binding.feeNoticeText)
                            // Fixed fees hide the notice.
                            ImageUtils.setClickAction(activity.binding.maxButton,
                                TransferClickHandler(activity, 2)
                            )
                        }
                        else -> {
                            ImageUtils.setClickAction(activity.binding.maxButton,
                                TransferClickHandler(activity, 2)
                            )
                            val maxLimit = activity.fee?.maxLimit
                            // A missing or zero maximum means only the minimum is shown
                            if (maxLimit.isNullOrEmpty() || BigDecimal(maxLimit).compareTo(BigDecimal.ZERO) == 0) {
                                activity.binding.feeNoticeText.text =
                                    getStr(
                                        R.string.crypto_wallet_cct_page_transfer_fee_min_only_notice_info,
                                        "${activity.fee?.minLimit ?: "0"} ${activity.walletAsset?.displayName}",
                                    )
                            } else {
                                activity.binding.feeNoticeText.text =
                                    getStr(
                                        R.string.crypto_wallet_cct_page_transfer_fee_notice_info_android,
                                        "${activity.fee?.minLimit ?: "0"} ${activity.walletAsset?.displayName}",
                                        "${maxLimit} ${activity.walletAsset?.displayName}",
                                    )
                            }

                            // A non-empty amount is run through refreshFee again once the notice
                            // text has been set.
                            val amount = activity.binding.amountEdit.text
                            if (amount != null && amount.isNotEmpty()) {
                                activity.refreshFee(activity.fee,activity.binding.amountEdit.text.toString(), null)
                            }
                        }
                    }
                }
            }
            is UiState.Error -> {
                // The listener is registered before the dialog is shown, so the dialog's result is
                // delivered to it.
                activity.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key",
                    activity,
                    AlertDialogResultListener(activity, 4)
                )

                AlertDialogFragment.newInstanceWithContent(
                    null,
                    activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + value.e.code,
                    null,
                    R.string.crypto_wallet_general_i_got_it_btn
                ).show(activity.supportFragmentManager, "AlertDialogFragment")

            }
            is UiState.Loading -> {

            }
            else -> {}
        }
    }
}
