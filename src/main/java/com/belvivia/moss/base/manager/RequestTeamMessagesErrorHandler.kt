/*
 * Logs the ApiHttpException through L.e and does not rethrow it.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

suspend fun requestTeamMessagesErrorHandler(exception: ApiHttpException) {
    L.e(exception)
}
