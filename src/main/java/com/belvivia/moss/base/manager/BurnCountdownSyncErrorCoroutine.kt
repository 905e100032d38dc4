package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

/**
 * Handles [ApiHttpException] in the burn state sync of BurnCountdownManager.
 * The exception is ignored.
 */
internal class BurnCountdownSyncErrorCoroutine {
    /**
     * The exception is swallowed, so a failed burn state sync is neither reported nor retried.
     */
    fun run(apiHttpException: ApiHttpException) {
        // No-op
    }
}
