package meta

/**
 * Meta-annotation that flags the base qualifier of a hierarchy in annotations3. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TypeQualifierBase
