/*
 * Observes one contact by pubkey, routes database exceptions to an error continuation, and hands
 * each emitted value to a collector bound to the view model.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.util.catchDBException
import app.repo.flow.ContactRepo

private class EmitContactItemCoroutine(
    private val pubkey: String,
    private val viewModel: ConversationVM
) {
    /**
     * Suspends until the observed flow completes.
     */
    suspend fun run() {
        ContactRepo
            .observeContact(pubkey)
            .catchDBException(EmitContactItemErrorContinuation())
            .collect(ContactItemCollector(viewModel))
    }
}
