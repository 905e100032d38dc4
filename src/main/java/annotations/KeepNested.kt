package annotations

/**
 * Marks a nested class that is kept together with its outer class (see [Keep2]).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepNested
