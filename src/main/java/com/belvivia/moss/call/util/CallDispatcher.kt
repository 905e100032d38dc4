package com.belvivia.moss.call.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Background scope of the call socket; one failed job does not cancel the others.
 */
object CallDispatcher : CoroutineScope by CoroutineScope(Dispatchers.IO + SupervisorJob())
