/*
 * Collects select-contact events from the shared event bus and passes each one to a
 * SelectContactCollector bound to this activity.
 */
package com.belvivia.moss.search

import kotlinx.coroutines.flow.filterIsInstance
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.SelectContactEvent

// 加载选择联系人
suspend fun SearchActivity.loadSelectContacts() {
    CoroutineEventBus.instance.observe(SelectContactEvent::class).filterIsInstance<SelectContactEvent>().collect(SelectContactCollector(this))
}
