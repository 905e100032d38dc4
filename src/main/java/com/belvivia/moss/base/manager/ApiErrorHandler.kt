/*
 * Routes an ApiHttpException by its code. Code 4702 invokes onAuthError, and every other code
 * invokes onFailure.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

internal class ApiErrorHandler(
    private val onAuthError: UserLoadTask,
    private val onFailure: () -> Unit
) : suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(exception: ApiHttpException) {
        when (exception.code) {
            4702 -> onAuthError()
            else -> onFailure()
        }
    }
}
