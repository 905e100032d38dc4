// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

/**
 * A navigation that failed or was cancelled.
 */
class RouterErrorResult(
    val originalRequest: RouterRequest?,
    val error: Throwable,
)
