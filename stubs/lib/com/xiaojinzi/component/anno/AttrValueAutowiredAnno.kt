// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.anno

/**
 * Marks a field that the generated *_Inject class fills from the Intent extras or arguments.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class AttrValueAutowiredAnno(
    vararg val value: String,
)
