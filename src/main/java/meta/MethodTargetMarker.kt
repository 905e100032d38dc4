package meta

/**
 * Meta-annotation that tags the project's marker annotations in the annotations package as applicable to
 * members as well. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class MethodTargetMarker
