/*
 * Voice message item that carries its voice extra and a mutable playback state.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.VoiceExtra

/**
 * Voice message. playState is 1 while playing and 2 when stopped; seek keeps the position to
 * resume from.
 */
open class VoiceConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val mediaExtra: VoiceExtra?
) : IConversationMessage(isSelf, conversation) {
    /**
     * Starts at 0, which is neither playing nor stopped, before any playback.
     */
    var playState: Int = 0
    var seek: Int = 0
}
