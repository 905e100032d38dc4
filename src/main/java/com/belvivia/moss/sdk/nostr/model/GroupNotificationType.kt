package com.belvivia.moss.sdk.nostr.model

/**
 * The type of a group notification message (GroupNotification.type).
 */
enum class GroupNotificationType(val value: String) {
    CREATE("create"),
    ADD("add"),
    REMOVE("remove"),
    LEAVE("leave"),
    JOIN("join"),
    RENAME("rename"),
    DISBANDED("disbanded"),
    WALLET_TRANSFER_EXPIRED("walletTransferExpired"),
    WALLET_RED_PACKET_ACCEPTED("walletRedPacketAccepted");

    companion object {
        fun valueOfType(value: String?): GroupNotificationType? = entries.firstOrNull { it.value == value }
    }
}
