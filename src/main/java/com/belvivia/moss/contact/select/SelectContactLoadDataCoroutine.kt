/*
 * Hands every SelectContactEvent from the event bus to SelectContactEventCollector, suspending the
 * caller while the collection runs.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.SelectContactEvent

// loadData的协程实现
suspend fun SelectContactActivity.loadDataAsync() {
    CoroutineEventBus.observe(SelectContactEvent::class).collect(SelectContactEventCollector<Any>(this))
}
