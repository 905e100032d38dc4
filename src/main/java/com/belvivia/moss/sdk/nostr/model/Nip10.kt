package com.belvivia.moss.sdk.nostr.model

/**
 * NIP-10 positions of an e tag: ["e", id, relay hint, marker, pubkey].
 */
fun List<String>.getNip10RelayHint(): String? = getOrNull(2)?.takeIf { it.isNotEmpty() }

fun List<String>.getNip10Marker(): String? = getOrNull(3)?.takeIf { it.isNotEmpty() }
