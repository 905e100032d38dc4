// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.anno

/**
 * Marks a routed page. The route table itself is built by the module's generated class.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class RouterAnno(
    val host: String = "",
    val path: String = "",
    val interceptorNames: Array<String> = [],
)
