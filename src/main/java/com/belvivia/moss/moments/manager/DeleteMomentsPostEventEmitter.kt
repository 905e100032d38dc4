/*
 * Flow collector that ignores each emitted value, announces the deletion of postId on the
 * coroutine event bus, then runs onComplete; it does this once per emission.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMomentsPostEventEmitter<T>(private val postId: String, private val onComplete: () -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        CoroutineEventBus.instance.post(DeleteMomentsPost(postId))
        onComplete()
    }
}
