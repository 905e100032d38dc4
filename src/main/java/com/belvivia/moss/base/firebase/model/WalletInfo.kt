package com.belvivia.moss.base.firebase.model

/**
 * Wallet part of a transfer or red packet push; type is transfer, transfer_claim,
 * transfer_refund, transfer_timeout or empty.
 */
class WalletInfo(
    val orderId: String?,
    val type: String?,
    val fromPubkey: String?,
    val toPubkey: String?,
    val note: String?,
)
