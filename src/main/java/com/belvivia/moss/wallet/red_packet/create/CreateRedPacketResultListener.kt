/*
 * Routes dialog results back into CreateRedPacketActivity, and the type fixed at registration
 * chooses the handling. Type 0 applies a packet-type choice, 1 applies a chosen asset, 2 opens
 * security settings, and 3 or any other type closes the screen. Boolean results default to false,
 * so a dialog that returns no positive flag leaves the screen unchanged.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.wallet.databinding.ActivityCreateRedPacketBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import prefs.PreferenceStoreProvider

internal class CreateRedPacketResultListener(
    private val activity: CreateRedPacketActivity,
    private val type: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (type) {
            0 -> {
                // 切换红包类型
                if (result.getString("red_packet_type_key") == "red_packet_random") {
                    // 改为拼手气红包
                    if ((activity.binding as ActivityCreateRedPacketBinding).typeText.getText().toString() == getStr(R.string.crypto_wallet_grp_random_amount_label)) {
                        // 类型没变
                        return
                    }
                    (activity.binding as ActivityCreateRedPacketBinding).typeText.setText(getStr(R.string.crypto_wallet_grp_random_amount_label))
                    (activity.binding as ActivityCreateRedPacketBinding).amountLabel.setText(getStr(R.string.crypto_wallet_grp_send_packet_total_amt_label))
                    // The no-change test compares the shown label with the localized string, so
                    // picking the current type returns before any field is touched. After a
                    // switch, the amount label changes meaning between total and per packet, and
                    // the total is recomputed. For example, an empty amount field shows 0.00
                    // instead of calling updateTotalAmount.
                    val amount = (activity.binding as ActivityCreateRedPacketBinding).amountEdit.getText()
                    if (amount.isNullOrEmpty()) {
                        activity.setTotalAmountText("0.00")
                    } else {
                        activity.updateTotalAmount()
                    }
                } else if (result.getString("red_packet_type_key") == "red_packet_normal") {
                    // 改为普通红包
                    if ((activity.binding as ActivityCreateRedPacketBinding).typeText.getText().toString() == getStr(R.string.crypto_wallet_grp_identical_amount_label)) {
                        // 类型没变
                        return
                    }
                    (activity.binding as ActivityCreateRedPacketBinding).typeText.setText(getStr(R.string.crypto_wallet_grp_identical_amount_label))
                    (activity.binding as ActivityCreateRedPacketBinding).amountLabel.setText(getStr(R.string.crypto_wallet_grp_send_packet_amt_per_packet_label))
                    // Same steps as the random branch, using the identical-amount and per-packet
                    // labels, and any other type value is ignored.
                    val amount = (activity.binding as ActivityCreateRedPacketBinding).amountEdit.getText()
                    if (amount.isNullOrEmpty()) {
                        activity.setTotalAmountText("0.00")
                    } else {
                        activity.updateTotalAmount()
                    }
                }
            }
            1 -> {
                // 返回币种
                when (requestKey) {
                    "asset_request_key" -> {
                        // Only results sent under the asset request key are read, and a missing
                        // parcelable skips both steps.
                        val asset = result.getParcelable<WalletAsset>("asset_result_key")
                        asset?.let {
                            // Stored before selecting so that WalletStateCollector can reselect
                            // this symbol on the next successful wallet load.
                            PreferenceStoreProvider.get().putString("RED_PACKET_CURRENCY", asset.symbol)
                            activity.selectAsset(asset)
                        }
                    }
                }
            }
            2 -> {
                // 未配置安全项的处理 - 去配置
                if (result.getBoolean("alert_dialog_is_positive_key", false)) {
                    activity.startActivity(SecurityActivity.createIntent(activity))
                }
            }
            // Registered by CreateRedPacketSubmitCallback for its failure dialog. Type 4 from
            // WalletStateCollector reaches the else branch with the same effect.
            3 -> {
                if (result.getBoolean("alert_dialog_is_positive_key", false)) {
                    activity.finish()
                }
            }
            else -> {
                if (result.getBoolean("alert_dialog_is_positive_key", false)) {
                    activity.finish()
                }
            }
        }
    }
}
