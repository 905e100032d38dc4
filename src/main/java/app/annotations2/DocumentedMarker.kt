/*
 * Declares an opt-in requirement marker annotation that is kept in class files but not at runtime,
 * and is also tagged with MetaMarker and RetainedAnnotation.
 */
package app.annotations2

import java.lang.annotation.Documented
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import kotlin.RequiresOptIn as k1_2
import meta.MetaMarker
import meta.RetainedAnnotation

@Documented
@Retention(RetentionPolicy.CLASS)
@MetaMarker
@RetainedAnnotation
@k1_2
annotation class DocumentedMarker
