/*
 * Receives callbacks from the mentions edit text for one room. When a user-name mention is
 * reported through a, it is removed from the fragment's mention list. The input text, the quote id
 * and the remaining mentions are then saved as the room's draft. The b and c callbacks do nothing.
 */
package com.belvivia.moss.home.conversation

import app.binding.ChatInputBinding
import com.belvivia.moss.home.model.UserNameMentionable
import com.belvivia.moss.home.util.DraftStore
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.ui.MentionsEditText

class MentionListener(
    private val fragment: ConversationFragment,
    private val roomId: String
) : MentionsEditText.e_2 {

    override fun a(mention: Mentionable, text: String?) {
        val mentions = fragment.mentions
        if (mention is UserNameMentionable) {
            // removeIf edits the fragment's list in place. Other Mentionable types skip both the
            // removal and the draft save.
            mentions.removeIf(MentionMatcher(mention, 1)::invoke)
            val editable = (fragment.binding as ChatInputBinding).inputEdit.text
            DraftStore.saveDraft(
                roomId,
                editable,
                fragment.quoteId,
                mentions
            )
        }
    }

    override fun b(mention: Mentionable, name: String) {
    }

    override fun c(mention: Mentionable, name: String) {
    }
}
