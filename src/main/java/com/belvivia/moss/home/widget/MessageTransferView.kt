/*
 * Shows a wallet transfer inside a message bubble. The layout is inflated into the view once, when
 * the view is built. bind then reads the message's transfer and writes two things from it: the
 * amount with its symbol, and a state text chosen from the transfer's status. bind can be called
 * again for another message.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.databinding.LayoutMessageTransferBinding
import com.belvivia.moss.home.model.TransferConversationMessage
import com.belvivia.moss.sdk.nostr.model.TransferStatus

/**
 * Wallet transfer inside a message: amount with its symbol and the transfer state.
 */
class MessageTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: LayoutMessageTransferBinding =
        LayoutMessageTransferBinding.inflate(LayoutInflater.from(context), this)

    /** [isGroup] tells a group room, where the transfer note names the receiver. */
    fun bind(message: TransferConversationMessage, isGroup: Boolean) {
        val transfer = message.transfer
        // Null parts are dropped before joining. For example, amount "5" with symbol "X" gives "5
        // X", an amount alone gives "5", and no transfer gives an empty text.
        binding.amountText.text = listOfNotNull(transfer?.amount, transfer?.symbol).joinToString(" ")
        binding.statusText.setText(
            when (TransferStatus.valueStatusOf(transfer?.status)) {
                TransferStatus.PENDING -> R.string.crypto_wallet_cct_transfer_btn
                TransferStatus.EXPIRED -> R.string.crypto_wallet_cct_payer_chat_receiver_tip_expired
                else -> R.string.crypto_wallet_cct_transfer_received
            }
        )
    }
}
