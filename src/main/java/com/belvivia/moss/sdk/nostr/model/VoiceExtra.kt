package com.belvivia.moss.sdk.nostr.model

/**
 * Extra data of a voice message: whether it was played, besides its duration.
 */
class VoiceExtra(
    var isListened: Boolean = false,
    duration: Long? = null,
) : MessageExtra(duration = duration)
