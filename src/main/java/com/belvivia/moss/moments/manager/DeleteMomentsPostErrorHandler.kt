/*
 * Wraps a callback for use where a suspending ApiHttpException handler is expected, forwarding
 * each exception unchanged.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

internal class DeleteMomentsPostErrorHandler(private val onError: (ApiHttpException) -> Unit) {
    suspend operator fun invoke(exception: ApiHttpException) {
        onError(exception)
    }
}
