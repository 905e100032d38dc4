/*
 * Holds team_loop_time, an integer that defaults to 10 in the constructor.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class TeamConfig(
    @Json(name = "team_loop_time") val teamLoopTime : Int = 10,
)
