package annotations

/**
 * Marks a class or member that must survive code shrinking under its own name (app/database/CursorCompat
 * reaches Cursor APIs of newer platforms through it).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR)
annotation class Keep2
