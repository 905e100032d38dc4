package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost

/**
 * Collects post-deletion events from the event bus for as long as the calling coroutine stays
 * active.
 */
private class DeleteMomentsPostSubscription(private val activity: MomentsDetailsActivity) {

    suspend operator fun invoke() {
        val eventBus = CoroutineEventBus
        eventBus.observe(DeleteMomentsPost::class)
            .collect(DeleteMomentsPostCollector(activity))
    }

}

/** Shows the deleted-post panel when the post on screen is deleted (see DeleteMomentsPostSubscription). */
internal suspend fun observeDeletedPost(activity: MomentsDetailsActivity) = DeleteMomentsPostSubscription(activity).invoke()
