package com.belvivia.moss.sdk.nostr.model

/**
 * Delivery state of an outgoing message, stored as the message row's state.
 */
enum class MessageSendState(val value: Int) {
    PENDING(0),
    SUCCESS(1),
    FAILED(2),
    FAILED_TO_SEND(3);

    companion object {
        fun valueOf(value: Int?): MessageSendState = entries.firstOrNull { it.value == value } ?: SUCCESS
    }
}
