package com.belvivia.moss.home.conversation

import com.belvivia.moss.home.adapter.RecyclerViewLazyHolder

/**
 * Collects the message flow until cancelled; the view model's preview list.
 */
internal suspend fun ForwardDataCollectJob(
    fragment: ForwardMessageFragment,
    adapter: RecyclerViewLazyHolder
) {
    fragment.viewModel.messageFlow.collect(
        ForwardStateCollector(fragment, adapter)
    )
}
