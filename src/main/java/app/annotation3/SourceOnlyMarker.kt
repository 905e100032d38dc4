/*
 * Source-only marker, dropped before class files are written, with no target restriction.
 */
package app.annotation3

@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
