package meta

/**
 * Meta-annotation that tags the project's method marker annotations in annotations3. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class AnnotationMarker
