/*
 * Groups a session_id and an integer type with the TeamMessage list it carries.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class TeamMessagesInfo(
    @Json(name = "session_id") val sessionId: String,
    val type: Int,
    val messages: List<TeamMessage>,
)
