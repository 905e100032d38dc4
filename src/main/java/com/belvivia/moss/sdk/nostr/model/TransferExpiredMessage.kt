package com.belvivia.moss.sdk.nostr.model

/**
 * A group-notification message telling that a transfer expired (type walletTransferExpired).
 */
data class TransferExpiredMessage(
    val type: String,
    val info: GroupNotificationInfo,
)
