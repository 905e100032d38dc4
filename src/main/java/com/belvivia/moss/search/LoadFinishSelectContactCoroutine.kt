/*
 * Observes finish-select-contact events from the shared event bus and closes this activity on each
 * one.
 */
package com.belvivia.moss.search

import kotlinx.coroutines.flow.filterIsInstance
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.FinishSelectContactEvent

// 监听结束选择联系人事件
suspend fun SearchActivity.loadFinishSelectContact() {
    // Suspends the caller until the stream completes or the coroutine is cancelled.
    CoroutineEventBus.instance.observe(FinishSelectContactEvent::class).filterIsInstance<FinishSelectContactEvent>().collect(FinishSelectContactCollector(this))
}
