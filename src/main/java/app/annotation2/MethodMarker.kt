package app.annotation2

/**
 * Kept in the binary class file but not visible to reflection at runtime, and only applicable to
 * functions.
 */
@gf.RetainedAnnotation
@gf.MetaMarker
@gf.MethodTargetMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class MethodMarker()
