/*
 * A FlowCollector whose emit ignores every value it receives.
 */
package com.belvivia.moss.login.vm

import kotlinx.coroutines.flow.FlowCollector

object NoOpFlowCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
