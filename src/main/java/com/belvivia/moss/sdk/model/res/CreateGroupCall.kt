/*
 * Describes a started group call along with the room URL and token needed to join it.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

/**
 * Only memberStatus and chatId may be null, and the token's expiry comes as a Long in
 * tokenExpiredTime.
 */
data class CreateGroupCall(
    @Json(name = "caller_pubkey")
    val callerPubkey: String,
    @Json(name = "member_status")
    val memberStatus: List<GroupCallMemberState>?,
    @Json(name = "room_id")
    val roomId: String,
    @Json(name = "chat_id")
    val chatId: String?,
    @Json(name = "daily_room_url")
    val dailyRoomUrl: String,
    @Json(name = "token")
    val token: String,
    @Json(name = "token_expired_time")
    val tokenExpiredTime: Long,
)
