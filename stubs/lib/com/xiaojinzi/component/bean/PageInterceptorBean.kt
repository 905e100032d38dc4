// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.bean

/**
 * A page interceptor of a route, by the name it is registered under; higher priority runs first.
 */
data class PageInterceptorBean(
    val priority: Int,
    val interceptorAnnoName: String,
)
