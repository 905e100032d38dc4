/*
 * Listens to changes for one room id. When an update moves that room's deletedMsgAt past the
 * ConversationVM's value, it stores the newer time and emits an empty result on the view model's
 * event flow. Inserts and deletes do nothing.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import kotlinx.coroutines.launch
import dao.ConversationRoomCallback

class ConversationRoomListener(
    val viewModel: ConversationVM,
    val roomId: String,
) : ConversationRoomCallback {

    override fun onInsert(data: ConversationRoom) {
    }

    override fun onUpdate(data: ConversationRoom) {
        if (data.id == roomId) {
            val deletedMsgAt = data.deletedMsgAt ?: 0L
            // Messages were deleted after the loaded ones: publish an empty page.
            if (deletedMsgAt > (viewModel.deletedMsgAt ?: 0L)) {
                viewModel.deletedMsgAt = deletedMsgAt
                // emit is a suspend call, so it is launched in the view model's scope from this
                // non-suspending callback.
                viewModel.viewModelScope.launch {
                    viewModel.mutableEvents.emit(UiState.Success(Triple(viewModel.position, emptyList<Any>(), 1)))
                }
            }
        }
    }

    override fun onDelete(data: ConversationRoom) {
    }
}
