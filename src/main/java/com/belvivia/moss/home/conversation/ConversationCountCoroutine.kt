/*
 * Waits 100 ms, then scrolls the conversation fragment to a position derived from the loaded
 * message list.
 */
package com.belvivia.moss.home.conversation

import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.delay

class ConversationCountCoroutine(
    private val success: UiState.Success<*>,
    private val sending: Boolean,
    private val fragment: ConversationFragment,
) {
    suspend fun run() {
        delay(100)
        // With 5 messages, sending scrolls to 5 and not sending scrolls to 4.
        fragment.scrollToPosition((((success.data as Pair<Int, Any>).second) as MutableList<IConversationMessage>).size + if (sending) 0 else -1)
    }
}
