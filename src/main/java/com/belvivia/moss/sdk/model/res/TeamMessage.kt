/*
 * One team message holding its seq string, received time, a deletedAt that may be null, and its
 * TeamMessageEvent.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class TeamMessage (
    val seq: String,
    @Json(name = "received_at") val receivedAt : Long,
    @Json(name = "deleted_at")  val deletedAt : Long?,
    val event: TeamMessageEvent
)
