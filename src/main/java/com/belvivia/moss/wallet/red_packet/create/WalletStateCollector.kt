/*
 * Reacts to wallet load states for the create-red-packet screen. Loading shows the progress
 * indicator, success picks the asset and wires the asset selector, and an error shows a failure
 * dialog. Each emitted value is cast to UiState of WalletData, and states other than these three
 * are ignored.
 */
package com.belvivia.moss.wallet.red_packet.create

import com.belvivia.moss.wallet.databinding.ActivityCreateRedPacketBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStoreProvider
import wallet.cache.WalletConfigCache

@Suppress("NAME_SHADOWING")
internal class WalletStateCollector<T : Any>(
    private val activity: CreateRedPacketActivity,
    private val coroutineScope: CoroutineScope
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val value = value as UiState<WalletData>) {
            is UiState.Loading -> {
                activity.showLoading(true)
            }

            is UiState.Success -> {
                activity.hideLoading()
                // 查询本地缓存的币种，如果存在，选中
                val sym = PreferenceStoreProvider.get().getString("RED_PACKET_CURRENCY", "")
                if (sym.isNotEmpty()) {
                    val symbol = WalletConfigCache.findSymbol(sym)
                    if (symbol != null && symbol.isOpen == true && symbol.isRedEnvelope == true) {
                        val asset = value.data.assets.find { it.symbol == sym }
                        if (asset != null) {
                            activity.selectAsset(asset)
                        } else {
                            activity.selectDefaultAsset()
                        }
                    } else {
                        activity.selectDefaultAsset()
                    }
                } else {
                    activity.selectDefaultAsset()
                }

                // 币种
                ImageUtils.setClickAction(
                    (activity.binding as ActivityCreateRedPacketBinding).assetSelector,
                    CreateRedPacketClickAction(activity, 2)
                )
            }

            is UiState.Error -> {
                activity.hideLoading()
                val fm = activity.supportFragmentManager
                // Type 4 reaches the listener's default branch, so confirming this dialog finishes
                // the activity. The error code is appended to the message.
                fm.setFragmentResultListener("alert_dialog_request_key", activity, CreateRedPacketResultListener(activity, 4))
                val dialog = AlertDialogFragment.newInstanceWithContent(
                    null,
                    activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + value.e.code,
                    null,
                    R.string.crypto_wallet_general_i_got_it_btn
                )
                dialog.show(fm, "AlertDialogFragment")
            }

            else -> Unit
        }
    }
}
