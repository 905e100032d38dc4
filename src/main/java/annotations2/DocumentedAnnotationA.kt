/*
 * Documented meta-annotation, kept in the binary, applicable only to annotation classes.
 */
package annotations2

import kotlin.k1_2
import kotlin.o1_2

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@k1_2
@o1_2
annotation class DocumentedAnnotationA
