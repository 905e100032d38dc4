/*
 * Deletes one conversation by dispatching a ConversationAction with code 6 for its id through the
 * shared repository dispatcher; run only builds and dispatches that action.
 */
package com.belvivia.moss.home.vm

import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

class DeleteConversationJob(
    private val conversationId: String
) {
    suspend fun run() {
        val action = ConversationAction(
            ConversationRepo.instance,
            conversationId,
            6
        )
        RepoHolder.dispatcher.dispatch(action)
    }
}
