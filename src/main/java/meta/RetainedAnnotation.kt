package meta

/**
 * Meta-annotation that tags the project's marker annotations kept in class files. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class RetainedAnnotation
