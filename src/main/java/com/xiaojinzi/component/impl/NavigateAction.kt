/*
 * Wraps a result reference and a callback as a no-argument function: kind 0 sends them to
 * dispatchResult, and any other kind sends them to notifyCallback.
 */
package com.xiaojinzi.component.impl

import kotlin.jvm.internal.Ref

class NavigateAction(val resultRef: Ref.ObjectRef<*>, val callback: Callback, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> NavigatorImplNavigate1.dispatchResult(resultRef, callback)
        else -> NavigatorImpl.notifyCallback(resultRef, callback)
    }
}
