package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

/**
 * Starts [SyncCoordinator.syncAt] at position 0.
 *
 * @param events items passed on to [SyncCoordinator.syncAt]
 */
internal class FetchHistoryTask(private val events: ArrayList<SyncCoordinator.SyncJob>) {

    fun run() {
        // Always starts at index 0 of the given events.
        SyncCoordinator.syncAt(0, events)
    }
}
