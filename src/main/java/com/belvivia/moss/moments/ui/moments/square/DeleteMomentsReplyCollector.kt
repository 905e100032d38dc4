/*
 * Removes a reply from the square's list when a reply-deletion event arrives, matching it by post
 * id and reply id through MomentsUtil.deleteReply.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.model.eventbus.DeleteMomentsReply
import com.belvivia.moss.moments.util.MomentsUtil
import kotlinx.coroutines.flow.FlowCollector

/// 收到回复删除事件后，从当前朋友圈列表里移除对应评论。
internal class DeleteMomentsReplyCollector(
    private val activity: MomentsSquareActivity,
) : FlowCollector<DeleteMomentsReply> {
    override suspend fun emit(value: DeleteMomentsReply) {
        // Without a controller there is no adapter to edit, so the event is ignored.
        val controller = activity.controller ?: return
        MomentsUtil.deleteReply(
            controller.adapter,
            value.postId,
            value.replyId,
        )
    }
}
