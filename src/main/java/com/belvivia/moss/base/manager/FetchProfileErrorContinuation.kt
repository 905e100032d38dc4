/*
 * Turns a failed profile fetch's HTTP status code into a UiError through ApiError.convert and
 * passes it to onError.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.net.http.ApiHttpException

suspend fun fetchProfileErrorContinuation(
    exception: ApiHttpException,
    onError: (UiError) -> Unit
) {
    onError.invoke(ApiError.convert(exception.code))
}
