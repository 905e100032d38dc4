/*
 * Builds a fixed sample conversation of two text messages from string resources, one on the self
 * side and one on the other side, and emits it on ConversationVM.mutableEvents.
 */
package com.belvivia.moss.home.conversation.vm

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.model.TextConversationMessage
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.getStr
import java.util.UUID

internal class LoadShowcaseConversations(
    private val viewModel: ConversationVM,
) {
    suspend fun load() {
        val tempList = mutableListOf<Any>()

        val selfConversationItem = ConversationItemDto()
        with(selfConversationItem) {
            // Each sample item gets a fresh random UUID as its id, so the two ids differ on every
            // load.
            id = UUID.randomUUID()
                .toString()
            plaintext = getStr(R.string.settings_text_size_showcase_self)
        }
        // true marks the self side and false the other side.
        tempList.add(TextConversationMessage(
            true,
            selfConversationItem,
        ))

        val oppoConversationItem = ConversationItemDto()
        with(oppoConversationItem) {
            id = UUID.randomUUID()
                .toString()
            plaintext = getStr(R.string.settings_text_size_showcase_oppo)
        }
        tempList.add(TextConversationMessage(
            false,
            oppoConversationItem,
        ))

        // The first Triple element is refreshType, not appendType; the third is the list size,
        // which is always 2 here.
        viewModel.mutableEvents.emit(UiState.Success(Triple(viewModel.refreshType, tempList, tempList.size)))
    }

}
