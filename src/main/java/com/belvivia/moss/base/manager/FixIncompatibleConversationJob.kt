package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.repo.SuspendRunner

class FixIncompatibleConversationJob(
    val user: User
) {


    /**
     * Replays stored conversations in two passes: direct chats first, then group chats.
     */
    suspend fun run() {
        // Suspends until the single-chat upgrade task is done before converting its conversations.
        SuspendRunner.awaitTask(SuspendAction.UPGRADE_HISTORY_SINGLE_CHAT_CONVERSATIONS)
            .let(MigrationTaskRunner::convertConversationsToEvents).forEach {
                ChatEventProcessor.handleDirectMessage(
                    it,
                    user
                )
            }

        SuspendRunner.awaitTask(SuspendAction.UPGRADE_HISTORY_GROUP_CHAT_CONVERSATIONS)
            .let(MigrationTaskRunner::convertConversationsToEvents).forEach {
                ChatEventProcessor.instance.run {
                    // Group chats are rebuilt with SUCCESS state and saved directly instead of
                    // going through handleDirectMessage.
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
