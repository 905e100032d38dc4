/*
 * Removes a like from the square's list when a like-deletion event arrives, passing the event's
 * post id, author key and like id plus the controller's user to MomentsUtil.deleteLike.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import com.belvivia.moss.moments.util.MomentsUtil
import kotlinx.coroutines.flow.FlowCollector

/// 收到点赞撤销事件后，从当前朋友圈列表里移除对应点赞。
internal class DeleteMomentsLikeCollector(
    private val activity: MomentsSquareActivity,
) : FlowCollector<DeleteMomentsLike> {
    override suspend fun emit(value: DeleteMomentsLike) {
        // With no controller yet, the event is dropped without any retry.
        val controller = activity.controller ?: return
        MomentsUtil.deleteLike(
            controller.adapter,
            value.postId,
            value.authorPubkey,
            value.likeId,
            controller.user,
        )
    }
}
