/*
 * Message carrying account share info. Its data-class equality covers only isSelf, conversation
 * and accountInfo, not the base state.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo

data class OfficialAccountConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val accountInfo: RaldeNixShareInfo
) : IConversationMessage(isSelf, conversation)
