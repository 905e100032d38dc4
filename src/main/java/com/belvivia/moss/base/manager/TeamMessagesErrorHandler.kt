/*
 * Handles an ApiHttpException only by passing it to L.e, without rethrowing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class TeamMessagesErrorHandler : suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(exception: ApiHttpException) {
        L.e(exception)
    }
}
