/*
 * Suspends while collecting DeleteMomentsPost events from the shared event bus into a
 * DeletePostCollector bound to the activity.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost

// 监听删除朋友圈动态事件
internal suspend fun deletePostLoad(activity: MomentsSquareActivity) {
    CoroutineEventBus.instance.observe(DeleteMomentsPost::class).collect(DeletePostCollector(
        activity
    ))
}
