package com.belvivia.moss.call.model

import com.squareup.moshi.Json

/**
 * The server's view of a running call: how many seconds the peer's app has been offline.
 */
class CallSyncState(
    @Json(name = "front_offline_time")
    val frontOfflineTime: Int? = null,
)
