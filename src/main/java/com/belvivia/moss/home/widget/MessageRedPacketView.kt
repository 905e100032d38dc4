/*
 * Fills a red packet bubble from its message info. The note and the status line are both computed
 * from that same info, which may be null.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.databinding.LayoutMessageRedPacketBinding
import com.belvivia.moss.home.model.RedPacketConversationMessage
import com.belvivia.moss.sdk.model.res.RedPacketMessageStatus

/**
 * Red packet inside a message: its note (or the default wish) and whether it can still be opened.
 */
class MessageRedPacketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: LayoutMessageRedPacketBinding =
        LayoutMessageRedPacketBinding.inflate(LayoutInflater.from(context), this)

    fun setContent(message: RedPacketConversationMessage) {
        val info = message.info
        // A null info, a null note or a blank note falls back to the default wish.
        binding.noteText.text = info?.note?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.crypto_wallet_grp_red_packet_default_note)
        binding.statusText.setText(
            if (RedPacketMessageStatus.statusOf(info?.status) == RedPacketMessageStatus.PENDING) {
                R.string.crypto_wallet_grp_red_packet_label
            } else {
                R.string.crypto_wallet_grp_red_packet_finished
            }
        )
    }
}
