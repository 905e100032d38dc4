/*
 * Stores the suspended state of FetchMomentsDetailCollector.emit: the fields keep its locals and
 * step across a suspension, and resuming calls emit again with this object; the file-level
 * suppression lets it subclass the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.moments.model.MomentsPostData
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.MutableSharedFlow

private class FetchMomentsDetailEmitContinuation(
    private val collector: FetchMomentsDetailCollector,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    internal var postData: MomentsPostData? = null
    internal var stateFlow: MutableSharedFlow<*>? = null
    internal var page: Int? = null
    internal var result: Any? = null
    internal var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit but keeps the step, so label 1 becomes -2147483647, which emit can
        // test to tell a resumption from a first call.
        label = label or Int.MIN_VALUE
        // Re-enters the collector's emit with this continuation; the value is not used when resuming.
        @Suppress("UNCHECKED_CAST")
        val emit = collector::emit as (Any?, Continuation<Any?>) -> Any?
        return emit(null, this)
    }

}
