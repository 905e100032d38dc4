package com.belvivia.moss.base.manager

import com.belvivia.moss.base.data.RelayApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.res.FetchEventsRequest
import com.belvivia.moss.sdk.nostr.model.Filter

/**
 * One fetch of the events matching the filters from the relay service. Errors go to
 * relayFetchRetry with the retries left, which reports them to onError and fetches again while
 * retries remain; results go to FilteredListCollector, which hands onResult the verified events.
 */
internal class FetchEventsCollector(
    private val retries: Int,
    private val filters: List<Filter>,
    private val extra: Any?,
    private val onError: CheckAction?,
    private val onResult: CheckAction?,
) {
    suspend operator fun invoke() {
        val request = FetchEventsRequest(filters)
        RelayApi.fetchEvents(request)
            .catchApiHttpException {
                relayFetchRetry(it, retries, filters, onError, onResult)
            }
            .collect(FilteredListCollector(onResult))
    }
}
