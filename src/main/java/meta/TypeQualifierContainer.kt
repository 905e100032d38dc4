package meta

/**
 * Meta-annotation that flags a type-use annotation of annotations3 as belonging to a qualifier hierarchy. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TypeQualifierContainer
