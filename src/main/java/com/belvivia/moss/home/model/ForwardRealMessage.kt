/*
 * Carries a forwarded message as a raw integer type with nullable content and nullable extra data.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.nostr.model.MessageExtra

data class ForwardRealMessage(
    val type: Int,
    val content: String?,
    val extra: MessageExtra?,
)
