package com.belvivia.moss.sdk.nostr.model

/**
 * A wallet transfer between two users, sent by the server as a transfer message.
 */
data class TransferMessage(
    val orderId: String = "",
    val from: String = "",
    val to: String = "",
    val amount: String? = null,
    val symbol: String? = null,
    val fee: String? = null,
    val note: String? = null,
    var status: String = TransferStatus.PENDING.value,
    val createdAt: Long? = null,
)
