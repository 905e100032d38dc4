/*
 * Logs an ApiHttpException from the home load at error level and rethrows nothing.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class LoadErrorHandler {
    suspend operator fun invoke(apiHttpException: ApiHttpException) {
        L.e(apiHttpException)
    }
}
