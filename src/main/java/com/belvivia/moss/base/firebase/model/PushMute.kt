package com.belvivia.moss.base.firebase.model

/**
 * Body of the backend's upsertMute route.
 */
class PushMute(
    val chatId: String,
    val chatType: Int,
    val mute: Boolean,
)
