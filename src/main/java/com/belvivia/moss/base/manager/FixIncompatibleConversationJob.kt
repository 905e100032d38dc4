/*
 * Reprocesses one user's stored conversations in two passes. Rows from a ConversationQuery with
 * argument 1 are turned into events and handed to ChatEventProcessor.handleDirectMessage. Rows
 * from a query with argument 9 are turned into events, rebuilt with buildConversation in SUCCESS
 * send state and stored through saveAndNotify. Each awaitTask suspends until its query finishes,
 * so the first pass completes before the second query starts.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.repo.SuspendRunner
import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.ConversationQuery
import app.repo.flow.ConversationRepo

class FixIncompatibleConversationJob(
    val user: User
) {


    /**
     * The query result is cast to a nullable list and passed as it is to
     * convertConversationsToEvents, so that converter also receives a null result.
     */
    suspend fun run() {
        (SuspendRunner.awaitTask(ConversationQuery(ConversationRepo.instance, 1)) as List<Conversation>?)
            .let(MigrationTaskRunner::convertConversationsToEvents).forEach {
                ChatEventProcessor.handleDirectMessage(
                    it,
                    user
                )
            }

        (SuspendRunner.awaitTask(ConversationQuery(ConversationRepo.instance, 9)) as List<Conversation>?)
            .let(MigrationTaskRunner::convertConversationsToEvents).forEach {
                // ChatEventProcessor.instance is the receiver, so buildConversation and
                // saveAndNotify resolve on it; the event content is used both to build the
                // conversation and as the saved content.
                ChatEventProcessor.instance.run {
                    saveAndNotify(
                        user,
                        buildConversation(
                            it,
                            it.content,
                            it.tagId,
                            MessageSendState.SUCCESS,
                            user,
                            null
                        ),
                        it.content,
                        false,
                        false,
                        true
                    )
                }
            }
    }
}
