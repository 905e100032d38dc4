/*
 * Ignores each emitted value and only hides loading on the main thread, once for every emission.
 * The weak reference lets the flow outlive the activity without keeping it in memory.
 */
package com.belvivia.moss.moments.ui.moments.square

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * updateMomentsSettings 中使用的 [FlowCollector]：收到结果后在主线程隐藏加载。
 */
internal class WeakActivityFlowCollector<T>(
    private val activityRef: WeakReference<MomentsSquareActivity>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        withContext(Dispatchers.Main) {
            HideLoadingCoroutine(activityRef).invokeSuspend()
        }
    }
}
