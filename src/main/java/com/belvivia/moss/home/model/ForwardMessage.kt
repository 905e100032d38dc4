/*
 * Holds one message to be forwarded: its text content, its message type, and optional extra data
 * that defaults to null.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType

data class ForwardMessage(
    val content: String,
    val msgType: MessageType,
    val msgExtra: MessageExtra? = null,
)
