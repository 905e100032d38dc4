package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import kotlinx.coroutines.delay
import app.repo.flow.ConversationRepo

/**
 * Retry task that waits two seconds and, if the message is still neither sent
 * successfully nor deleted, fetches its event again from the relays.
 *
 * @param chatId local DB key of the conversation row
 * @param kindEventId target Nostr event ID to re-check
 * @param user logged-in identity
 * @param timestamp value passed on to [MultiModeCallback]
 */
internal class PendingMessageRetryTask(
    private val chatId: String,
    private val kindEventId: String,
    private val user: User,
    private val timestamp: Int
) {
    suspend fun run() {
        // Gives the first send two seconds to finish before checking again.
        delay(2000L)

        // Skip if the message was already sent successfully or deleted while we slept.
        val message = ConversationRepo.instance.findByIdSafe(chatId)
        // A row that is missing, sent or deleted needs no refetch.
        if (message == null ||
            message.state == MessageSendState.SUCCESS.value ||
            message.deletedAt != null
        ) {
            return
        }

        // Fetches only this one event id; the callback gets the chat id and timestamp to match the
        // result.
        RelayFilterScope.launchFetch(
            listOf(Filter.createEventIds(listOf(kindEventId))),
            { _ -> },
            MultiModeCallback(user, kindEventId, chatId, timestamp),
            -1
        )
    }
}
