/*
 * Scrolls the chat to the adapter's last position each time the keyboard offset changes; the
 * offset value itself is ignored.
 */
package com.belvivia.moss.home.conversation

/**
 * Told when the keyboard moves the chat page's input; keeps the newest message in sight.
 */
class ConversationOffsetCallback(private val fragment: ConversationFragment) : (Any?) -> Unit {
    override fun invoke(offset: Any?) {
        fragment.scrollToPosition(fragment.adapter?.getLastPosition())
    }
}
