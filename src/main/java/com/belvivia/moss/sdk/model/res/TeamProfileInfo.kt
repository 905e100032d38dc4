/*
 * Profile batch for one session, holding its type, created and updated times, and the list of
 * TeamProfile entries read from info.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class TeamProfileInfo(
    @Json(name = "session_id") val sessionId: String,
    val type: Int,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "updated_at") val updatedAt: Long,
    val info: List<TeamProfile>,
)
