/*
 * Relay URL paired with separate read and write flags.
 */
package com.belvivia.moss.sdk.nostr.model.relay

data class Nip65Relay(
    val url: String,
    val isRead: Boolean,
    val isWrite: Boolean
)
