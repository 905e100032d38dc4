package com.belvivia.moss.sdk.nostr.model

/**
 * A chat's burn-after-read setting (BurnTTLType value and time in seconds), sent in burn config
 * events.
 */
data class BurnTTLConfig(
    val type: Int? = BurnTTLType.DEFAULT.value,
    val ttl: Long? = 0L,
)
