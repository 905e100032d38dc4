/*
 * Moshi generated model of a response that holds an ok flag and a Message list.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlackEnvResponse(
    val ok: Boolean,
    val messages: List<Message>
)
