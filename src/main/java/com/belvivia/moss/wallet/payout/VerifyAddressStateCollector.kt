/*
 * Applies address-verification results to the address field. A success with the verified flag
 * clears the field error; otherwise the field is marked errored and a tip is shown. Success and
 * error both dismiss the loading indicator, while loading and other states do nothing.
 */
package com.belvivia.moss.wallet.payout

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.VerifyAddressData
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyAddressStateCollector(private val activity: PayOutActivity
) : FlowCollector<UiState<VerifyAddressData>> {
    override suspend fun emit(value: UiState<VerifyAddressData>) {
        when (value) {
            is UiState.Loading -> Unit

            is UiState.Success -> {
                activity.dismissLoading()
                // The flag is nullable, so null counts as unverified, the same as false.
                if (value.data.isWithdrawAddressVerified == true) {
                    activity.setFieldError(activity.binding.addressInput, false)
                } else {
                    activity.setFieldError(activity.binding.addressInput, true)
                    activity.showTip(R.string.crypto_wallet_withdraw_detail_page_address_field_not_act_tip)
                }
                // Only the success branch refreshes the submit state; the error branch leaves it
                // as it was.
                activity.refreshSubmitState()
            }

            is UiState.Error -> {
                activity.setFieldError(activity.binding.addressInput, true)
                activity.dismissLoading()
                if (value.e is ApiError.WalletVerifyWithdrawAddressError) {
                    activity.showTip(R.string.crypto_wallet_withdraw_detail_page_address_field_not_act_tip)
                } else {
                    activity.showTip(R.string.crypto_wallet_withdraw_detail_page_address_field_invalid_tip)
                }
            }

            else -> Unit
        }
    }
}
