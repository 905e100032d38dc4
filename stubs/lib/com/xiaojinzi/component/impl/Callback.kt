// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

/**
 * Outcome of a navigation, delivered on the main thread: onEvent first, then one of onSuccess,
 * onError or onCancel.
 */
interface Callback {

    fun onSuccess(result: RouterResult)

    fun onError(errorResult: RouterErrorResult)

    fun onCancel(request: RouterRequest?)

    fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?)

}
