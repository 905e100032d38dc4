// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.error.ignore.NavigationCancelException
import com.xiaojinzi.component.error.ignore.NavigationException
import kotlin.jvm.internal.Ref

/**
 * The delivery steps of a navigation's outcome, run on the main thread by NavigateAction and
 * NavigateTask.
 */
internal object NavigatorImplNavigate1 {

    /**
     * resultRef holds a RouterResult or a RouterErrorResult: onEvent, then the task of its kind.
     */
    fun dispatchResult(resultRef: Ref.ObjectRef<*>, callback: Callback): Any? {
        NavigateAction(resultRef, callback, 1).invoke()
        return when (val outcome = resultRef.element) {
            is RouterResult -> NavigateTask(outcome.originalRequest, callback, outcome).invoke()
            is RouterErrorResult -> {
                val requestRef = Ref.ObjectRef<RouterRequest?>()
                requestRef.element = outcome.originalRequest
                val error = outcome.error as? Exception ?: RuntimeException(outcome.error)
                NavigateTask(callback, requestRef, error, if (error is NavigationException) 1 else 2).invoke()
            }
            else -> null
        }
    }

    fun deliverSuccess(request: RouterRequest, callback: Callback, result: RouterResult): Any? {
        callback.onSuccess(result)
        return Unit
    }

    /**
     * A cancelled navigation is onCancel, any other navigation error onError.
     */
    fun deliverNavigationError(callback: Callback, requestRef: Ref.ObjectRef<*>, error: NavigationException): Any? {
        val request = requestRef.element as RouterRequest?
        if (error is NavigationCancelException) {
            callback.onCancel(request)
        } else {
            callback.onError(RouterErrorResult(request, error))
        }
        return Unit
    }

    fun deliverError(callback: Callback, requestRef: Ref.ObjectRef<*>, error: Exception): Any? {
        callback.onError(RouterErrorResult(requestRef.element as RouterRequest?, error))
        return Unit
    }

}
