// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

/**
 * A navigation that succeeded: the request as the caller made it and as it finally ran.
 */
class RouterResult(
    val originalRequest: RouterRequest,
    val finalRequest: RouterRequest,
)
