/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler key, that logs each
 * uncaught exception through L.e and does nothing else.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        L.e(exception)
    }
}
