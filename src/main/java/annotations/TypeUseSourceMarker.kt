package annotations

import meta.MetaMarker
import meta.MethodTargetMarker

/** Type-use SOURCE-only annotation. */
@Target(AnnotationTarget.TYPE)
@MethodTargetMarker
@MetaMarker
@Retention(AnnotationRetention.SOURCE)
annotation class TypeUseSourceMarker
