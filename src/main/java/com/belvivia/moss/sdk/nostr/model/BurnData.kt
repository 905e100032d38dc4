package com.belvivia.moss.sdk.nostr.model

import activitytracker.AppConfig

/**
 * Burn-after-read settings of an outgoing message. With burnState set, the message carries a
 * disappearing tag [state, ttl]; otherwise it is a burn message with the l, ttl and expiration
 * tags, expiring ttl seconds after now.
 */
data class BurnData(
    val ttl: Long,
    val burnState: String? = null,
    val l: String = "burn",
    val expiration: Long = AppConfig.serverTimeMillis + ttl,
)
