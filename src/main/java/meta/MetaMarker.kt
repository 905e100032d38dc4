package meta

/**
 * Meta-annotation that marks the project's marker annotations in the annotations package. It carries no
 * behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class MetaMarker
