/*
 * Removes a deleted like from the details screen's adapter items when a DeleteMomentsLike event
 * arrives.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import com.belvivia.moss.moments.util.MomentsUtil
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteLikeCollector(private val activity: MomentsDetailsActivity) : FlowCollector<DeleteMomentsLike> {
    override suspend fun emit(value: DeleteMomentsLike) {
        with(value) {
            // Events for other posts change nothing, and a null adapter also skips the removal.
            if (postId == activity.currentPostId()) {
                activity.adapter?.let { diff ->
                    MomentsUtil.removeLike(diff.items, postId, authorPubkey, likeId, diff.user)
                }
            }
        }
    }
}
