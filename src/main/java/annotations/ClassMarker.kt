package annotations

import meta.MetaMarker
import meta.MethodTargetMarker

/**
 * 仅用于类的二进制保留注解。
 */
@Target(AnnotationTarget.CLASS)
@MethodTargetMarker
@MetaMarker
@Retention(AnnotationRetention.BINARY)
annotation class ClassMarker
