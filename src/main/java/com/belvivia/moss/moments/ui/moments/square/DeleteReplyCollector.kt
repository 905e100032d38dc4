/*
 * Forwards each reply-deletion request to the view model's deletePostLike with the post id, the
 * author pubkey and the interaction id, always passing false as the last argument.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.model.eventbus.RequestDeleteMomentsReply
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteReplyCollector(
    private val activity: MomentsSquareActivity,
) : FlowCollector<RequestDeleteMomentsReply> {
    override suspend fun emit(value: RequestDeleteMomentsReply) {
        activity.viewModel.deletePostLike(
            value.postId,
            value.authorPubkey,
            value.interactionId,
            false
        )
    }

}
