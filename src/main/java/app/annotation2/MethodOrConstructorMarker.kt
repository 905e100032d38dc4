package app.annotation2

/**
 * Same as MethodMarker, but also accepted on constructors.
 */
@gf.RetainedAnnotation
@gf.MetaMarker
@gf.MethodTargetMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class MethodOrConstructorMarker()
