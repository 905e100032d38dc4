/*
 * Subscribes to recall events on the shared coroutine event bus and hands each one to a
 * RecallMessageCollector bound to this fragment and scope.
 */
package com.belvivia.moss.home.conversation

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.home.model.RecallConversationMessage
import kotlinx.coroutines.CoroutineScope

class ConversationLoadCoroutine(private val fragment: ConversationFragment) {
    suspend fun run(scope: CoroutineScope) {
        CoroutineEventBus.instance.observe(RecallConversationMessage::class).collect(RecallMessageCollector(scope, fragment))
    }
}
