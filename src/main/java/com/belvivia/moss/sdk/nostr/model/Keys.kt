package com.belvivia.moss.sdk.nostr.model

/**
 * A Nostr key pair as lowercase hex: the x-only public key and the private key it derives from.
 */
data class Keys(
    val pubkey: String,
    val privkey: String,
)
