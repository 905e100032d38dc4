package com.belvivia.moss.sdk.nostr.model

/**
 * A change of a transfer's state, sent by the server for the message that carries the transfer.
 */
data class TransferStatusMessage(
    val orderId: String? = null,
    val status: String? = null,
)
