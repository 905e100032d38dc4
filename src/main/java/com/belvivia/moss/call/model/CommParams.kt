package com.belvivia.moss.call.model

import com.squareup.moshi.Json

/**
 * Parameters of a call socket command: who calls, which chat (the peer's pubkey for a private
 * call, the group id for a group call) and which room.
 */
open class CommParams(
    @Json(name = "caller_pubkey")
    val callerPubkey: String? = null,
    @Json(name = "chat_id")
    val chatId: String? = null,
    @Json(name = "room_id")
    val roomId: String? = null,
    @Json(name = "chat_type")
    val chatType: Int? = null,
    @Json(name = "call_type")
    val callType: String? = null,
    @Json(name = "client_id")
    val clientId: String? = null,
    @Json(name = "member_pubkeys")
    val memberPubkeys: List<String>? = null,
)
