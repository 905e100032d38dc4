/*
 * Records one subscription on one relay: its id, filters and socket, plus a changeable failure
 * flag.
 */
package com.belvivia.moss.sdk.nostr.data

import com.belvivia.moss.sdk.nostr.model.Filter
import okhttp3.WebSocket

data class SubInfo(
    val relay: String,
    val subId: String,
    val filters: List<Filter>,
    var socket: WebSocket,
    var isFailure: Boolean = false
)
