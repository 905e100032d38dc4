package com.belvivia.moss.search

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.SelectContactEvent

// 加载选择联系人
suspend fun SearchActivity.loadSelectContacts() {
    // collect suspends for as long as the flow stays open, so the caller's coroutine stays
    // occupied.
    CoroutineEventBus.instance.observe(SelectContactEvent::class).collect(SelectContactCollector(this))
}
