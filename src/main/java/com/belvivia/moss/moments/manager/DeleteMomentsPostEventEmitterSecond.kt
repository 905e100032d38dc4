/*
 * For every emitted value, whatever it is, posts DeleteMomentsPost for postId on the event bus and
 * only afterwards calls onComplete, the same steps as DeleteMomentsPostEventEmitter.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMomentsPostEventEmitterSecond<T>(private val postId: String, private val onComplete: () -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        CoroutineEventBus.instance.post(DeleteMomentsPost(postId))
        onComplete()
    }
}
