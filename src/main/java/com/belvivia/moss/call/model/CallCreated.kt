package com.belvivia.moss.call.model

import com.squareup.moshi.Json

/**
 * Tells the callee that [pubkey] calls, and in which room.
 */
class CallCreated(
    val pubkey: String,
    @Json(name = "is_video")
    val isVideo: Boolean = false,
    @Json(name = "room_id")
    val roomId: String? = null,
)
