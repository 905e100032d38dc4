/*
 * Runs one history sync step: it builds the job's filters, logs them as JSON, and fetches them
 * through RelayFilterScope, where both callbacks wrap a SyncResultHandler that differs only in the
 * 0 or 1 it receives.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson

internal class HistorySyncFetchContinuation(
    private val fetcher: SyncCoordinator.SyncJob,
    private val onResult: (Any?) -> Any?
) {

    suspend fun run() {
        val filters = fetcher.createFilters()
        L.i("fetch " + filters.toJson())
        // An empty filter list reports true straight away, and no relay fetch is launched.
        if (filters.isEmpty()) {
            onResult(true)
        } else {
            RelayFilterScope.launchFetch(
                filters,
                { SyncResultHandler(fetcher, onResult, 0).invoke(it) },
                { SyncResultHandler(fetcher, onResult, 1).invoke(it) },
                -1
            )
        }
    }
}
