package com.belvivia.moss.sdk.model.res

/**
 * The system bot's profile from the backend; nostrPubkey is the key its messages come from.
 */
data class BotProfile(
    val nostrPubkey: String? = null,
)
