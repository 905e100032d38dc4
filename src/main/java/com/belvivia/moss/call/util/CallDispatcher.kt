package com.belvivia.moss.call.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

/**
 * Background scope of the call socket; one failed job does not cancel the others.
 */
object CallDispatcher : CoroutineScope by CoroutineScope(Dispatchers.IO + SupervisorJob()) {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = (this as CoroutineScope).launch(block = block)
}
