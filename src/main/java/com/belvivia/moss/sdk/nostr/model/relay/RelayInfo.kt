/*
 * Plain pair of read and write flags for a relay.
 */
package com.belvivia.moss.sdk.nostr.model.relay

data class RelayInfo(
    val read: Boolean,
    val write: Boolean
)
