package annotations

import meta.ClassMetaAnnotation
import meta.MetaMarker
import meta.MethodTargetMarker

/** Repeatable source-only annotation. */
@Target(AnnotationTarget.CLASS)
@MethodTargetMarker
@MetaMarker
@ClassMetaAnnotation
@Retention(AnnotationRetention.SOURCE)
@Repeatable
annotation class RepeatableMarker
