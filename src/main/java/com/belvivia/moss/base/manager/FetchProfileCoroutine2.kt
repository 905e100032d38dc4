package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.res.FetchEventsRequest
import com.belvivia.moss.base.data.RelayApi

class FetchProfileCoroutine2(
    private val fetcher: ClickHandler,
    private val callback: EventCallback,
    private val eventIds: List<String>
) {
    /**
     * On an API error, the error continuation receives the same fetcher, callback and IDs, so it
     * can retry or report; results go to the callback.
     */
    suspend operator fun invoke() {
        val req = FetchEventsRequest(eventIds)
        RelayApi.fetchEvents(req)
            .catchApiHttpException(FetchProfileErrorContinuation(fetcher, callback, eventIds))
            .collect(FilteredListCollector2(callback))
    }

}
