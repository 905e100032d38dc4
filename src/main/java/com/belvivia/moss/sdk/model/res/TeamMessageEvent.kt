/*
 * Event body of a TeamMessage: content, lang and an optional title, plus message_type and
 * created_at taken from snake_case JSON keys.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class TeamMessageEvent(
    val content: String,
    val lang: String,
    val title: String?,
    @Json(name = "message_type") val messageType: Int,
    @Json(name = "created_at") val createdAt: Long,
)
