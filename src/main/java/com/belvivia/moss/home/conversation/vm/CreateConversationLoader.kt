package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo
import app.repo.flow.BaseRepo

internal class CreateConversationLoader(
        private val conversation: Conversation
    , private val viewModel: ConversationVM,
) {
    /**
     * Returns early with nothing emitted when the database call fails or yields null.
     */
    suspend fun load() {
        val conversationWrapper = BaseRepo.runSafely {
            ConversationRepo.queryItemWithSender(conversation.id ?: "")
        } ?: return

        // Track first and last messages for date display
        val firstCreateAt = conversation.createdAt ?: 0L

        // A conversation at least as new as latestItem is compared with latestItem for the date
        // header; otherwise it is compared with earliestItem. A missing createdAt counts as 0.
        val lastCreateAt =
                if (firstCreateAt >= (viewModel.latestItem?.createdAt ?: 0L)) viewModel.latestItem
                else viewModel.earliestItem

        val nowFirstCreateAt = conversationWrapper.createdAt ?: 0L
        // Only one end of the range moves. A createdAt between the two ends changes neither.
        if (nowFirstCreateAt >= (viewModel.latestItem?.createdAt ?: 0L)) {
            viewModel.latestItem = conversationWrapper
        } else if (nowFirstCreateAt <= (viewModel.earliestItem?.createdAt ?: 0L)) {
            viewModel.earliestItem = conversationWrapper
        }

        // Create the temporal list to hold all items to display
        val tempList = mutableListOf<Any>()

        // Add the item's messages
        tempList.addAll(ConversationMessageUtils.convertToMessages(conversationWrapper))

        // A date header is added only when the item is not within a day of the neighbour chosen
        // above. Example: with the neighbour at 0 and a normal timestamp, a header appears.
        val showCurrentDate =
                !TimeUtils.oneDayAround(
                        lastCreateAt?.createdAt ?: 0L,
                        conversationWrapper.createdAt ?: 0L
                )
        val dateMessage =
                if (showCurrentDate)
                    DateConversationMessage(
                            TimeUtils.messageDate(conversationWrapper.createdAt),
                            conversationWrapper
                    )
                else null
        // The header goes after the messages in the list.
        if (dateMessage != null) tempList.add(dateMessage)

        viewModel.viewModelScope.launch {
            val isSelf = conversation.pubkey == UserProfileManager.getCurrentUser()?.pubkey
            // The third element is 1 when the sender is the current user, otherwise 0.
            viewModel.mutableEvents.emit(UiState.Success(Triple(viewModel.appendType, tempList, if (isSelf) 1 else 0)))
        }
    }
}
