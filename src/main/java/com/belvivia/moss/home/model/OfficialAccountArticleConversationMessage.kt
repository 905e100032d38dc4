/*
 * Message carrying article share info. Its data-class equality covers only isSelf, conversation
 * and articleInfo, not the base state.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo

data class OfficialAccountArticleConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val articleInfo: RaldeNixArticleShareInfo
) : IConversationMessage(isSelf, conversation)
