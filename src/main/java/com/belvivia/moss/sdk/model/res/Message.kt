/*
 * Holds nullable subtype, text, type and ts strings, with a Moshi-generated adapter.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
   val subtype:String?,
   val text:String?,
   val type:String?,
   val ts:String?,
)
