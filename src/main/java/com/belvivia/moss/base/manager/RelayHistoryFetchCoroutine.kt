/*
 * Runs one stage of the relay sync after a one-second wait, or marks the sync as failed when the
 * network is down.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.sdk.util.NetworkUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun fetchRelayHistory(eventIds: ArrayList<SyncCoordinator.SyncJob>, stage: Int) {
    delay(1000L)
    if (NetworkUtils.checkNetworkConnected()) {
        // An inactive scope skips the stage without clearing running and without posting a status.
        if (SyncCoordinator.scope.isActive) {
            SyncCoordinator.syncAt(stage, eventIds)
        }
    } else {
        SyncCoordinator.running = false
        CoroutineEventBus.postSticky(HomeTitleStatus(SubscribeStatus.FAILED))
    }
}
