package app.dialog.permission

import meta.MetaMarker

/**
 * A marker annotation tagged with MetaMarker. Its SOURCE retention means it is not kept in
 * compiled class files.
 */
@MetaMarker
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
