/*
 * Marker annotation for functions, kept in the binary and documented.
 */
package app.annotation2

@meta.RetainedAnnotation
@meta.MetaMarker
@meta.MethodTargetMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class MethodMarker()
