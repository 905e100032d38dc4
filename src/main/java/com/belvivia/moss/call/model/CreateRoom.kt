package com.belvivia.moss.call.model

import com.squareup.moshi.Json

/**
 * The room of a private call, sent to both sides once the call is created or accepted.
 */
class CreateRoom(
    @Json(name = "daily_room_url")
    val dailyRoomUrl: String,
    @Json(name = "room_id")
    val roomId: String? = null,
)
