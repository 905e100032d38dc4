/*
 * Handler that PublishTtlCoroutine2 passes to catchApiHttpException for its burn ttl update
 * request.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.net.http.ApiHttpException

class PublishTtlErrorHandler2 : suspend (ApiHttpException) -> Unit {

    override suspend fun invoke(e: ApiHttpException) {
        // Errors are ignored.
    }
}
