/*
 * Handles the member picker's result for an "@" typed in the chat input by reading the picked
 * pubkeys from the result and handing them to the fragment as mentions.
 */
package com.belvivia.moss.home.conversation

import com.xiaojinzi.component.bean.ActivityResult

/**
 * The member picker's answer to an "@" typed in a group chat's [text] (the input's own text): the
 * picked members are put in as mentions. Moved out of the merged lambda androidx/compose/runtime/a6_2
 * (its case 16), which is not built.
 */
class MentionPickedCallback(
    private val fragment: ConversationFragment,
    private val text: CharSequence,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // A result with no data or no extra gives null, and the input is then left unchanged.
        val list = result.data?.getStringArrayExtra("selectedPubkeys")
        // The last character of the text is deleted, which is the mention trigger, only
        // when members were actually picked; otherwise the input is left as it is.
        if (list != null && list.isNotEmpty()) {
            // The range comes from the length of text and is applied to the input edit's current
            // content.
            fragment.binding.inputEdit.text!!.delete(text.length - 1, text.length)
            fragment.mentionMembers(list)
        }
    }
}
