package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson

internal class HistorySyncFetchContinuation(
    private val fetcher: RelayHistorySyncManager.SyncJob,
    private val onResult: RetryOnResult
) {

    suspend fun run() {
        val filters = fetcher.createFilters()
        L.i("fetch " + filters.toJson())
        // With no filters the sync completes at once, reporting true without a relay fetch.
        if (filters.isEmpty()) {
            onResult(true)
        } else {
            // Both callbacks share fetcher and onResult; 0 marks each event, 1 marks all EOSE.
            RelayFilterScope.launchFetch(
                filters,
                handlerCall = HistoryFetchCallback(fetcher, onResult, 0),
                behaviorOnAllEose = HistoryFetchCallback(fetcher, onResult, 1),
                timeout = -1
            )
        }
    }
}
