/*
 * Removes a deleted reply from the details screen's adapter items when a DeleteMomentsReply event
 * arrives.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.model.eventbus.DeleteMomentsReply
import com.belvivia.moss.moments.util.MomentsUtil
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteReplyCollector(private val activity: MomentsDetailsActivity) : FlowCollector<DeleteMomentsReply> {
    override suspend fun emit(value: DeleteMomentsReply) {
        with(value) {
            // Only the post on screen is touched, and a null adapter skips the removal.
            if (postId == activity.currentPostId()) {
                activity.adapter?.let { diff ->
                    MomentsUtil.removeReply(diff.items, postId, replyId)
                }
            }
        }
    }
}
