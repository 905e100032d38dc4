/*
 * Wraps the filters in a FetchEventsRequest and collects RelayApi.fetchEvents through a
 * FilteredListCollector bound to callback. An ApiHttpException is handed to relayFetchRetry with
 * 0, the same filters, fetcher and callback.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.res.FetchEventsRequest
import com.belvivia.moss.base.data.RelayApi
import com.belvivia.moss.sdk.nostr.model.Filter

class FetchProfileCoroutine2(
    private val fetcher: ClickHandler,
    private val callback: EventCallback,
    private val filters: List<Filter>
) {
    suspend operator fun invoke() {
        val req = FetchEventsRequest(filters)
        RelayApi.fetchEvents(req)
            .catchApiHttpException { relayFetchRetry(it, 0, filters, fetcher, callback) }
            .collect(FilteredListCollector(callback))
    }

}
