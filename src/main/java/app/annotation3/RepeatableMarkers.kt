/*
 * Documented, binary-retained marker that may appear more than once on a function or annotation
 * class.
 */
package app.annotation3

@MustBeDocumented
@Repeatable
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class RepeatableMarkers
