/*
 * Turns UI states from a flow into calls on the profile activity: Loading is ignored, Success
 * hides the loading indicator and binds the room, and Error only hides the indicator.
 */
package com.belvivia.moss.home.conversation.profile

import com.belvivia.moss.home.model.ConversationRoomVo
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import profile.ProfileSelection

class ConversationRoomStateCollector <T>(private val activity: ConversationProfileActivity, private val roomBinder: ProfileSelection) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is UiState.Loading<*> -> {

            }

            is UiState.Success<*> -> {
                activity.dismissLoading()
                // The Success payload must be a ConversationRoomVo, since this unchecked cast
                // throws ClassCastException for any other data.
                val cid = (value.data as ConversationRoomVo)
                activity.bindData(cid, roomBinder)
            }

            is UiState.Error<*> -> {
                activity.dismissLoading()
            }
        }
    }
}
