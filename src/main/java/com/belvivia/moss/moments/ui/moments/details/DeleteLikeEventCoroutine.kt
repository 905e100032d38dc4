/*
 * Subscribes to DeleteMomentsLike events on the shared bus and passes each one to a
 * DeleteLikeCollector; invoke suspends while collecting.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike

internal class DeleteLikeEventCoroutine(private val activity: MomentsDetailsActivity) {
    suspend operator fun invoke() {
        CoroutineEventBus.instance.observe<DeleteMomentsLike>().collect(DeleteLikeCollector(activity))
    }
}
