/*
 * Closes the search activity whenever a finish-select-contact event is collected, ignoring the
 * event's contents.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.eventbus.FinishSelectContactEvent
import kotlinx.coroutines.flow.FlowCollector

class FinishSelectContactCollector(
    private val activity: SearchActivity,
) : FlowCollector<FinishSelectContactEvent> {
    override suspend fun emit(value: FinishSelectContactEvent) {
        activity.finish()
    }

}
