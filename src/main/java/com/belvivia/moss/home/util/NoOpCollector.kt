/*
 * Flow collector that drops every value, used to run a flow only for its effects.
 */
package com.belvivia.moss.home.util

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // do nothing
    }
}
