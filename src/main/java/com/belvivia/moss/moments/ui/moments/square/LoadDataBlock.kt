/*
 * Subscribes to MomentsRealReplyData events on the coroutine event bus and hands each one to
 * ReplyDataCollector.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.moments.model.MomentsRealReplyData

/**
 * 监听评论加载完成的处理块
 */
internal class LoadDataBlock(private val activity: MomentsSquareActivity) {
    suspend operator fun invoke() {
        // Suspends for as long as the collection runs.
        CoroutineEventBus.instance.observe<MomentsRealReplyData>()
            .collect(ReplyDataCollector(activity))
    }
}
