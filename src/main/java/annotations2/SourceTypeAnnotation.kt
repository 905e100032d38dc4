/*
 * Type-use annotation kept only in source, absent from binaries and runtime.
 */
package annotations2

import kotlin.o1_2
import kotlin.w_2

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
@o1_2
@w_2
annotation class SourceTypeAnnotation
