package meta

/**
 * Meta-annotation that tags the project's class-only marker annotations. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassMetaAnnotation
