/*
 * Handles any ApiHttpException by calling onComplete, whatever its code, and ignores the
 * exception's details.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

class FetchGroupKeysErrorHandler(
    private val onComplete: () -> Unit
) : suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(exception: ApiHttpException) {
        onComplete()
    }
}
