/*
 * Holds share limits parsed from JSON, and both maximum sizes default to 9 in the constructor.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class ShareConfig(
    @Json(name = "share_files_max_size") val shareFilesMaxSize : Int = 9,
    @Json(name = "share_rooms_max_size") val shareRoomsMaxSize : Int = 9,

)
