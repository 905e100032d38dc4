/*
 * Holds the resume state of a suspended GroupKeyCollector.emit call. When resumed, it stores the
 * result, sets the high bit of label, and calls emit again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvivia.moss.base.manager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GroupKeysEmitContinuation
    constructor(
        private val outer: GroupKeyCollector,
        completion: Continuation<Any?>?,
    ) : ContinuationImpl(completion) {
        var result: Any? = null

        var label: Int = 0

        override fun invokeSuspend(result: Result<Any?>): Any? {
            this.result = result.getOrNull()
            this.label = this.label or Int.MIN_VALUE
            return outer.emit(null, this)
        }
    }
