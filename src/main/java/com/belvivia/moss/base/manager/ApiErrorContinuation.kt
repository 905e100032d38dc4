/*
 * Runs the stored callback whenever an API HTTP error arrives, ignoring the error itself.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

internal class ApiErrorContinuation(private val callback: () -> Unit) {
    suspend fun invoke(error: ApiHttpException) {
        callback.invoke()
    }
}
