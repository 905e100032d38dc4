package com.belvivia.moss.home.conversation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Runs on resume: waits 200 ms, then continues on the main thread. */
private suspend fun refreshOnResume(f: ConversationFragment) {
    // The delay lets resume-time layout settle before the refresh runs.
    delay(200)
    withContext(Dispatchers.Main) {
        f.onResumeRefresh()
    }
}
