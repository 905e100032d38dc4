/*
 * Turns each claim state of a red packet into UI changes on the open-packet dialog. Success opens
 * the detail screen for the claimed order and dismisses the dialog. Expired, finished and repeat
 * errors each get their own handling, and any other error makes the open button usable again.
 */
package com.belvivia.moss.wallet.red_packet


import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.RedPacketClaimInfo

import com.hjq.toast.Toaster

import kotlinx.coroutines.flow.FlowCollector

internal class OpenPacketStateCollector(
    private val fragment: OpenPacketFragment,
    private val orderId: String
) : FlowCollector<UiState<RedPacketClaimInfo>> {

    override suspend fun emit(value: UiState<RedPacketClaimInfo>) {
        val result = value
        when (result) {
            is UiState.Default -> {}
            is UiState.Loading -> {}
            is UiState.Success -> {
                // The activity is null once the fragment is detached, and then the detail screen
                // is skipped but the dialog is still dismissed.
                fragment.activity?.let {
                    val claimedOrderId = result.data.orderId
                    val intent = android.content.Intent(it, PacketDetailActivity::class.java)
                    intent.putExtra("orderId", claimedOrderId)
                    fragment.startActivity(intent)
                }

                // Dismissing with state loss allowed means this call does not throw when it runs
                // after the state is saved.
                fragment.dismissAllowingStateLoss()
            }
            is UiState.Error -> {
                when {
                    result.e is ApiError.WalletRedPacketExpiredError -> {
                        ImageUtils.hide(fragment.currencyBinding.btnOpen)
                        fragment.showGrabTheRedEnvelopeExpired(orderId)
                    }
                    result.e is ApiError.WalletRedPacketFinishedError -> {
                        ImageUtils.hide(fragment.currencyBinding.btnOpen)
                        fragment.grabEmpty(orderId)
                    }
                    result.e is ApiError.WalletRedPacketRepeatError -> {
                        // A repeat claim leaves the button as it is and hands the fragment's prefs
                        // to a view-model transaction.
                        fragment.viewModel.runTransaction(fragment.prefs, GrabRepeatCallback(fragment, 3))
                    }
                    else -> {
                        // Show the error and let the user try to open the packet again.
                        Toaster.show(result.e.message)
                        // The button becomes clickable again, and its animation is stopped and
                        // rewound to the start.
                        fragment.currencyBinding.btnOpen.isClickable = true
                        fragment.currencyBinding.btnOpen.cancelAnimation()
                        fragment.currencyBinding.btnOpen.setProgress(0f)
                    }
                }
            }
            else -> {}
        }
    }
}
