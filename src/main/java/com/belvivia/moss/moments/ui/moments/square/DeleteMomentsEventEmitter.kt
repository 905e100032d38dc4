/*
 * Serves as the collector for a deletion flow: every emitted value, whatever its content, posts
 * exactly one event on the shared coroutine event bus.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import com.belvivia.moss.base.model.eventbus.DeleteMomentsReply
import kotlinx.coroutines.flow.FlowCollector

class DeleteMomentsEventEmitter<T>(private val userId: String, private val commentId: String, private val postId: String, private val isLike: Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // isLike picks the event type, and both event types receive the same user, comment and
        // post IDs in that order.
        if (!isLike) {
            // 推送删除回复事件
            CoroutineEventBus.instance.post(DeleteMomentsReply(userId, commentId, postId))
        } else {
            // 推送删除点赞事件
            CoroutineEventBus.instance.post(DeleteMomentsLike(userId, commentId, postId))
        }
    }

}
