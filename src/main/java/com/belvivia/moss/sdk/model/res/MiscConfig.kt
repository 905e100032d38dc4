/*
 * Holds miscellaneous settings, reading is_http_login from JSON, with a default of true.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

data class MiscConfig(
    @Json(name = "is_http_login") val isHttpLogin: Boolean = true,
)
