/*
 * Finds an introduction screen waiting in the pending request list and runs AppIntroCoroutine on
 * it, switching to the main thread for that run.
 */
package com.belvivia.moss.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pending.PendingRequestList

/**
 * Restores the accounts that another installed copy of the app shares, into the introduction
 * screen that waits for it in [PendingRequestList].
 */
object Backupper {

    /**
     * Throws when no introduction screen is waiting, so the caller can ask for a key instead.
     */
    suspend fun restore() {
        // When several introduction screens are listed, the last one in the list is used.
        val activity = PendingRequestList.requests.filterIsInstance<AppIntroductionActivity>().lastOrNull()
            ?: throw IllegalStateException("no introduction screen to restore into")
        withContext(Dispatchers.Main) {
            AppIntroCoroutine(activity).run()
        }
    }
}
