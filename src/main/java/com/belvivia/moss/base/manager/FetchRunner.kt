/*
 * Wraps RelayFilterScope.launchFetch and HistorySyncFetchContinuation behind two plain entry
 * points for the history sync.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter

/**
 * Fetches for the history sync: plain fetches with a callback per event, and whole sync jobs.
 */
internal object FetchRunner {

    /**
     * Fetches the events matching the filters from the relay service; onEvent gets each of
     * them, and onComplete runs once afterwards, also when the fetch failed.
     */
    fun launchFetch(filters: List<Filter>, onEvent: (Event) -> Unit, onComplete: () -> Unit, retries: Int) {
        // The second argument runs on failure and the third on success; both end in onComplete, so
        // it runs once either way.
        RelayFilterScope.launchFetch(
            filters,
            { onComplete() },
            { events ->
                @Suppress("UNCHECKED_CAST")
                (events as List<Event>).forEach(onEvent)
                // Every event has been handed to onEvent before onComplete runs.
                onComplete()
            },
            retries
        )
    }

    /**
     * Runs one sync job: its filters are fetched, the events handed to it, its progress saved,
     * and onFinished called when it is done or failed.
     */
    suspend fun runSyncJob(job: SyncCoordinator.SyncJob, onFinished: () -> Unit) {
        HistorySyncFetchContinuation(job) { onFinished() }.run()
    }
}
