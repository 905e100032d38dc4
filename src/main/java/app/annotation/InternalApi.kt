/*
 * Opt-in marker annotation: code that uses a marked declaration must opt in explicitly, and the
 * annotation is kept in class files.
 */
package app.annotation

import meta.MetaMarker
import meta.RetainedAnnotation

@MetaMarker
@RetainedAnnotation
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
annotation class InternalApi
