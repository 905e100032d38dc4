package qualifier

/**
 * Meta-annotation that flags a type-use annotation of app/typeuse as a type qualifier. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TypeQualifier
