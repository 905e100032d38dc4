/*
 * A shared FlowCollector that ignores every value, so collecting only runs the flow to completion.
 */
package com.belvivia.moss.home.util

import kotlinx.coroutines.flow.FlowCollector

val DiscardingFlowCollector = FlowCollector<Any?> { }
