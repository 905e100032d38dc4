/*
 * Holds one hex string, and Moshi generates its JSON adapter at compile time.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class HexData(
    val hex:String
)
