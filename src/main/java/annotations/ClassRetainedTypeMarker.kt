package annotations

import meta.MetaMarker
import meta.MethodTargetMarker

/**
 * 仅用于类型的二进制保留注解。
 */
@Target(AnnotationTarget.TYPE)
@MethodTargetMarker
@MetaMarker
@Retention(AnnotationRetention.BINARY)
annotation class ClassRetainedTypeMarker
