// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

/**
 * Outcome of a navigation that also yields a value (such as the Activity result).
 */
interface BiCallback<T> {

    fun onSuccess(result: RouterResult, t: T)

    fun onError(errorResult: RouterErrorResult)

    fun onCancel(request: RouterRequest?)

    /**
     * Does nothing for every outcome; override what is needed.
     */
    open class BiCallbackAdapter<T> : BiCallback<T> {

        override fun onSuccess(result: RouterResult, t: T) {
        }

        override fun onError(errorResult: RouterErrorResult) {
        }

        override fun onCancel(request: RouterRequest?) {
        }

    }

}
