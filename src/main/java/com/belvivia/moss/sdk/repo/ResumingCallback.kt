/*
 * Runs block when invoked and resumes the waiting coroutine with its return value. If block throws
 * an Exception, the exception is logged and the coroutine resumes with null.
 */
package com.belvivia.moss.sdk.repo

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumingCallback(
    private val block: () -> Any?,
    private val continuation: CancellableContinuation<Any?>,
) : () -> Unit {
    override fun invoke() {
        try {
            continuation.resume(block.invoke())
        } catch (e: Exception) {
            L.e(e)
            continuation.resume(null)
        }
    }
}
