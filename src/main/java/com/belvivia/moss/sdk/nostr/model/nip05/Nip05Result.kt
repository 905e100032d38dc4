package com.belvivia.moss.sdk.nostr.model.nip05

/**
 * A resolved NIP-05 identifier: its public key and the relays the name's server lists for it.
 */
data class Nip05Result(
    val pubkey: String,
    val relays: List<String> = emptyList(),
)
