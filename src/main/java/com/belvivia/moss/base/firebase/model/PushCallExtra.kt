package com.belvivia.moss.base.firebase.model

/**
 * Extra of a call push: sent with caller, call id and call type; received with callType
 * (a call type or "cancel") and the room to join.
 */
class PushCallExtra(
    val callerId: Long = 0L,
    val callId: String? = null,
    val type: String? = null,
    val callType: String? = null,
    val roomID: String? = null,
)
