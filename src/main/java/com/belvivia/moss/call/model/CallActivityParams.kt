package com.belvivia.moss.call.model

/**
 * A call as the phone integration and the incoming-call notification show it: the caller's or
 * group's name, the peer's pubkey (the group id for a group call), the call type, the room and
 * whether it is outgoing and already active.
 */
class CallActivityParams(
    val name: String,
    val pubkey: String,
    val type: String,
    val dailyRoomId: String,
    val dailyRoomUrl: String,
    val isOutgoing: Boolean,
    var isActive: Boolean,
    val pubkeys: List<String>? = null,
    val groupId: String? = null,
)
