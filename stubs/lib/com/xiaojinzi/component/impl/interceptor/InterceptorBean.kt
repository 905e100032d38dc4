// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl.interceptor

import com.xiaojinzi.component.impl.RouterInterceptor

/**
 * A global interceptor, run for every navigation; higher priority runs first.
 */
data class InterceptorBean(
    val priority: Int,
    val interceptor: RouterInterceptor,
)
