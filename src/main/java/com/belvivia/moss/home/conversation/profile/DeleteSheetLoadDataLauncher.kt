/*
 * Restarts the delete sheet's event collection whenever the fragment reaches CREATED and cancels
 * it when the lifecycle falls below that state.
 */
package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class DeleteSheetLoadDataLauncher(private val fragment: ConversationDeleteSheetFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            DeleteSheetCollectCoroutine(fragment).run()
        }
    }
}
