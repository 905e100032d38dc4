/*
 * Posts a DeleteMomentsPost event that carries the task's uuid, so observers can remove that post.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import com.belvivia.moss.sdk.model.schema.Tasks

/**
 * 删除朋友圈任务处理块
 */
internal class DeleteMomentsPostBlock(private val tasks: Tasks) {
    /**
     * A null uuid is posted as an empty string.
     */
    suspend operator fun invoke() {
        // 发送事件，通知 UI 更新
        CoroutineEventBus.instance.post(
            DeleteMomentsPost(tasks.uuid ?: "")
        )
    }
}
