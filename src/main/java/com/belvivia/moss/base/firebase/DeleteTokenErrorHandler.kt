/*
 * Error handler for the token-deletion flow that only logs the ApiHttpException it receives.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

internal val deleteTokenErrorHandler: suspend (ApiHttpException) -> Unit = { error ->
    L.e(error)
}
