package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.sdk.net.http.ApiHttpException

/**
 * Errors from loading replies are swallowed with no toast or state change.
 */
internal class RepliesErrorHandler : suspend (ApiHttpException) -> Unit {
    // Errors while loading replies are ignored
    override suspend fun invoke(exception: ApiHttpException) {
    }
}
