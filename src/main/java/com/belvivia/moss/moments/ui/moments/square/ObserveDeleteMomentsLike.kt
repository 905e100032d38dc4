/*
 * Collects like-deletion events from the event bus for as long as the calling coroutine runs, and
 * hands each event to DeleteMomentsLikeCollector.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike

/// 监听本地撤销赞广播。
suspend fun MomentsSquareActivity.observeDeleteMomentsLike(
    activity: MomentsSquareActivity,
) {
    CoroutineEventBus
        .observe(DeleteMomentsLike::class)
        .collect(
            DeleteMomentsLikeCollector(
                activity = activity,
            )
        )
}
