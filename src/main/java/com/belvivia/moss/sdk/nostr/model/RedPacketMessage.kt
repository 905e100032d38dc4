package com.belvivia.moss.sdk.nostr.model

/**
 * A red packet (a transfer that one or more users claim), sent as a chat message.
 */
data class RedPacketMessage(
    val orderId: String = "",
    val from: String = "",
    val to: String? = null,
    val type: String? = null,
    val amount: String? = null,
    val symbol: String? = null,
    val count: Int? = null,
    val note: String? = null,
    var status: String? = null,
)
