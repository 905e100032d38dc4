/*
 * Handles a failed relay fetch by passing the converted API error to onSuccess. While retries
 * remain, it logs the filters, waits 1000 ms and relaunches the fetch with one fewer retry.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.delay

internal suspend fun relayFetchRetry(
    exception: ApiHttpException,
    retriesLeft: Int,
    filters: List<Filter>,
    onSuccess: CheckAction?,
    onFailure: CheckAction?
) {
    onSuccess?.invoke(ApiError.convert(exception.code))
    if (retriesLeft > 0) {
        L.e(filters.toJson())
        delay(20 * 50L)
        RelayFilterScope.launchFetch(filters, onSuccess, onFailure, retriesLeft - 1)
    }
}
