package com.belvivia.moss.contact.select

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.FinishSelectContactEvent

/**
 * Coroutine body of SelectContactActivity.loadData(): collects finish events
 * from the event bus for the activity.
 */
class LoadDataEventCollector(
    private val activity: SelectContactActivity
) {

    /**
     * Suspends for as long as the caller's coroutine lives; each finish event is handed to a
     * collector bound to this activity.
     */
    suspend fun collect() {
        val flow = CoroutineEventBus.observe(FinishSelectContactEvent::class)
        flow.collect(FinishSelectContactEventCollector<Any>(activity))
    }
}
