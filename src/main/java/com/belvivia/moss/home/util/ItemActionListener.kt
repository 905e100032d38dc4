/*
 * When the entry is chosen, calls showQuote2 on the conversation fragment with the item and its
 * id; with a null fragment, nothing happens.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import popup.MessagePopup

class ItemActionListener(
    private val fragment: ConversationFragment?,
    private val item: ConversationItemDto
) : MessagePopup.OnItemSelectedListener {
    override fun onSelected(i: Int) {
        fragment?.showQuote2(item.id, item)
    }
}
