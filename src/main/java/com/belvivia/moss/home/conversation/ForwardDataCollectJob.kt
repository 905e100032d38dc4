package com.belvivia.moss.home.conversation

import com.belvivia.moss.home.adapter.RecyclerViewLazyHolder
import com.belvivia.moss.home.conversation.vm.ConversationMessageBuilder

/**
 * Collects the message flow until cancelled; the view model must be a ConversationMessageBuilder
 * or the cast throws.
 */
internal suspend fun ForwardDataCollectJob(
    fragment: ForwardMessageFragment,
    adapter: RecyclerViewLazyHolder
) {
    (fragment.viewModel as ConversationMessageBuilder).messageFlow.collect(
        ForwardStateCollector(fragment, adapter)
    )
}
