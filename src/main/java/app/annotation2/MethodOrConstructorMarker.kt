/*
 * Marks functions or constructors; stored in class files, hidden from reflection, documented.
 */
package app.annotation2

@meta.RetainedAnnotation
@meta.MetaMarker
@meta.MethodTargetMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class MethodOrConstructorMarker()
