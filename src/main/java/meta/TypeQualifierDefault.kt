package meta

/**
 * Meta-annotation that flags the qualifier of annotations3 that applies where none is written. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TypeQualifierDefault
