/*
 * One team profile entry; avatar_url and name_color map to camelCase fields, and the other keys
 * keep their names.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class TeamProfile(
    @Json(name = "avatar_url") val avatarUrl: String,
    val description: String,
    val lang: String,
    val name: String,
    @Json(name = "name_color") val nameColor: String
)
