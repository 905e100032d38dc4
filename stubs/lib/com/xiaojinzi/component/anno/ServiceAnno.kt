// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.anno

import kotlin.reflect.KClass

/**
 * Marks a service implementation; the generated module registers it under each interface and name.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ServiceAnno(
    vararg val value: KClass<*>,
    val name: Array<String> = [],
)
