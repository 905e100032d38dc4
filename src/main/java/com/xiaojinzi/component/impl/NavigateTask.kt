/*
 * Packages a navigation outcome as a no-argument function, where kind picks which
 * NavigatorImplNavigate1 delivery method receives the stored request, callback and result. The
 * casts in invoke depend on which constructor built the task.
 */
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.error.ignore.NavigationException

import kotlin.jvm.internal.Ref

class NavigateTask : () -> Any? {
    val kind: Int
    val callback: Callback
    val request: Any?
    val result: Any?

    constructor(callback: Callback, request: Ref.ObjectRef<*>, result: Exception, kind: Int) {
        // Kind must be nonzero here, because kind 0 would cast the stored Ref to RouterRequest.
        // Kind 1 also needs result to be a NavigationException, or the cast in invoke throws.
        this.kind = kind
        this.callback = callback
        this.request = request
        this.result = result
    }

    constructor(request: RouterRequest, callback: Callback, result: RouterResult) {
        this.kind = 0
        this.request = request
        this.callback = callback
        this.result = result
    }

    override fun invoke(): Any? = when (kind) {
        0 -> NavigatorImplNavigate1.deliverSuccess(request as RouterRequest, callback, result as RouterResult)
        1 -> NavigatorImplNavigate1.deliverNavigationError(callback, request as Ref.ObjectRef<*>, result as NavigationException)
        else -> NavigatorImplNavigate1.deliverError(callback, request as Ref.ObjectRef<*>, result as Exception)
    }
}
