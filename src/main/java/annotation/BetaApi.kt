package annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * This annotation marks the declaration which is in the Beta phase.
 * While the API that is marked as `BetaApi` is stable, it may include the some missing parts.
 * There is a chance that BetaAPI will transitioned to "StableApi" later there may be some behavior change.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class BetaApi
