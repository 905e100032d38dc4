/*
 * Collects reply-deletion events from the event bus for as long as the calling coroutine runs, and
 * hands each event to DeleteMomentsReplyCollector.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsReply

/// 监听本地删除评论广播。
suspend fun MomentsSquareActivity.observeDeleteMomentsReply(
    activity: MomentsSquareActivity,
) {
    CoroutineEventBus
        .observe(DeleteMomentsReply::class)
        .collect(
            DeleteMomentsReplyCollector(
                activity = activity,
            )
        )
}
