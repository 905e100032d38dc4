package com.belvivia.moss.moments.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

/**
 * Accepts the error and does nothing, so a failed full sync neither throws nor retries.
 */
internal suspend fun syncFullRelationshipErrorHandler(e: ApiHttpException) {
    // Errors of the full relationship sync are ignored
}
