package com.belvivia.moss.call.model

import com.squareup.moshi.Json

/**
 * Why the server refused or ended a call: the key of the toast to show.
 */
class CallCheck(
    @Json(name = "toast_key")
    val toastKey: String = "",
)
