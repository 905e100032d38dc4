/*
 * Collects team messages while the fragment is at least CREATED, cancelling below that and
 * restarting on return.
 */
package com.belvivia.moss.home.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class TeamLoadDataCoroutine(private val fragment: TeamConversationFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            TeamLoadDataCollectCoroutine(fragment).run()
        }
    }
}
