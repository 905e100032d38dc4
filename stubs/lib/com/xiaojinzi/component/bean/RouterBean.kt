// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.bean

import kotlin.reflect.KClass

/**
 * One route: path is the whole "scheme://host/path" address, clazz the Activity it opens.
 */
data class RouterBean(
    val hostAndScheme: String,
    val path: String,
    val group: String,
    val interceptorsBean: List<PageInterceptorBean>,
    val clazz: KClass<*>?,
)
