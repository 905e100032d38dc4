package qualifier

/**
 * Meta-annotation that flags a polymorphic type qualifier, standing for whichever qualifier applies at a use. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class PolymorphicQualifier
