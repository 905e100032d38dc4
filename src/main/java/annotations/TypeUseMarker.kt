package annotations

import meta.MetaMarker
import meta.MethodTargetMarker

/**
 * Type-use 目标注解。
 */
@Target(AnnotationTarget.TYPE)
@MethodTargetMarker
@MetaMarker
@Retention(AnnotationRetention.SOURCE)
@RuntimeMetadataMarker
annotation class TypeUseMarker
