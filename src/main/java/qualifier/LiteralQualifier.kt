package qualifier

/**
 * Meta-annotation that flags the type qualifier that applies to literals. It carries no behaviour; it is kept in the binary only.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class LiteralQualifier
