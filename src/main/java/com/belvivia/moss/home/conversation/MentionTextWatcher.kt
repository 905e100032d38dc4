/*
 * Watches the message input: an "@" typed in a group chat opens a member picker through the
 * router, other edits save the draft with the quote and mentions, and every change refreshes the
 * send buttons. When the watcher is clearable, afterTextChanged also shows or hides the send text
 * view for non-blank versus blank input, checking isSendButtonShown so each switch happens once.
 */
package com.belvivia.moss.home.conversation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.home.util.DraftStore
import com.xiaojinzi.component.impl.Router

class MentionTextWatcher(
    private val fragment: ConversationFragment,
    private val conversationId: String,
    private val clearable: Boolean,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // The picker opens only in groups, only when characters were inserted (a deletion has
        // count 0), and when the text ends in the "@" just typed (a mention put in ends in a space).
        val shouldMention = s?.endsWith("@") == true && count > 0 && fragment.viewModel.isGroupChat()

        if (shouldMention) {
            // The picked member is handled by MentionPickedCallback, which receives the current
            // text.
            Router.with(fragment.activity)
                .host("contact")
                .path("/select")
                .putString("groupId", fragment.pubkey)
                .putInt("type", 1)
                .putString("selectAction", "group_member_mention")
                .requestCodeRandom()
                .forwardForResult(
                    MentionPickedCallback(fragment, s)
                )
        } else if (s != null) {
            // The draft is saved on every change that does not open the picker, including
            // deletions down to empty text, so clearing the input saves an empty draft.
            DraftStore.saveDraft(conversationId, s, fragment.quoteId, fragment.mentions)
        }

        fragment.updateSendButtons(s)
    }

    override fun afterTextChanged(s: Editable?) {
        if (!clearable) return

        // Whitespace-only text counts as empty, so "  " hides the send view.
        val hasContent = !(s == null || s.isBlank())

        if (hasContent && !fragment.isSendButtonShown) {
            fragment.isSendButtonShown = true
            fragment.binding.textSend.visibility = View.VISIBLE
        } else if (!hasContent && fragment.isSendButtonShown) {
            fragment.isSendButtonShown = false
            ImageUtils.hide(fragment.binding.textSend)
        }
    }
}
