/*
 * Holds group call settings, reading max_calling_member_count from JSON, with a default of 15.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class GroupCallConfig  (
    @Json(name = "max_calling_member_count") val maxCallingMemberCount: Int = 15
)
