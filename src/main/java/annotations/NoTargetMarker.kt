package annotations

import meta.MetaMarker
import meta.MethodTargetMarker

/**
 * 无目标注解，既不能用于类也不能用于方法。
 */
@Target
@MethodTargetMarker
@MetaMarker
@Retention(AnnotationRetention.SOURCE)
annotation class NoTargetMarker
