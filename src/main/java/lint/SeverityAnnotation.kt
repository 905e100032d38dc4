/*
 * Declares a binary-retained annotation for annotation classes, with a nested two-value Severity
 * enum that is not a parameter.
 */
package lint

import meta.MetaMarker
import meta.MethodTargetMarker
import kotlin.p_2

/** Binary-retained marker with enum severity. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MethodTargetMarker
@MetaMarker
@Retention(AnnotationRetention.BINARY)
@p_2
annotation class SeverityAnnotation {
    enum class Severity {
        WARNING,
        ERROR,
    }
}
