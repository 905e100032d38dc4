package annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * This annotation marks the declaration which is in the Deprecated phase.
 * The API marked as `DeprecatedApi` means it is deleted soon.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class DeprecatedApi
