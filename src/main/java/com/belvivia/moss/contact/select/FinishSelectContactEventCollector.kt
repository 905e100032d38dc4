/*
 * Collects FinishSelectContactEvent values from a flow and finishes the given activity on each
 * one; a value of any other type makes the cast throw.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.base.model.eventbus.FinishSelectContactEvent
import kotlinx.coroutines.flow.FlowCollector

// FinishSelectContactEvent事件收集器
class FinishSelectContactEventCollector<T>(private val activity: SelectContactActivity) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        val event = value as FinishSelectContactEvent
        activity.finish()
    }
}
