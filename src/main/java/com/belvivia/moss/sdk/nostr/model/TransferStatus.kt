package com.belvivia.moss.sdk.nostr.model

/**
 * State of a wallet transfer, as the transfer messages carry it.
 */
enum class TransferStatus(val value: String) {
    PENDING("pending"),
    ACCEPTED("accepted"),
    REJECTED("rejected"),
    EXPIRED("expired");

    companion object {
        fun valueStatusOf(value: String?): TransferStatus? = entries.firstOrNull { it.value == value }
    }
}
