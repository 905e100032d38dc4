package com.belvivia.moss.sdk.nostr.model

/**
 * How a chat's burn-after-read time is chosen: the default, or a custom time.
 */
enum class BurnTTLType(val value: Int) {
    DEFAULT(0),
    CUSTOM(1);

    companion object {
        fun valueOfType(value: Int?): BurnTTLType = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
