/*
 * Binary-retained marker for functions and annotation classes, carrying two RepeatableMarkers
 * entries.
 */
package app.annotation3

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@RepeatableMarkers
@RepeatableMarkers
annotation class MethodOptInMarker
