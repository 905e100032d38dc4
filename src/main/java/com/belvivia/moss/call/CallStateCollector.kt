/*
 * Reacts to each UI state from the call view model, ignoring all but Success, whose data is a pair
 * of an event key and its payload. A finish key ends the call only when the payload is a CallCmd.
 * An incoming room URL key stores the URL on the activity, replays the queued mic and camera
 * actions in list order, then joins the room.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

class CallStateCollector(val activity: ConversationCallActivity,
                         val actions: ArrayList<ConversationCallAction>): FlowCollector<UiState<Pair<*, *>>> {
    override suspend fun emit(value: UiState<Pair<*, *>>) {
        when (value) {
            is UiState.Loading -> {
            }

            is UiState.Success -> {
                // The when below matches the pair's first element by equality against view model
                // keys; any other key is ignored.
                val (action, data) = value.data
                when (action) {
                    activity.viewModel.finishEvent -> {
                        if (value.data.second is CallCmd)
                            activity.finishCall("action finish cmd: ${value.data.second}")
                    }

                    activity.viewModel.incomingDailyRoomUrlKey -> {
                        // Throws ClassCastException if this key arrives with a payload that is not
                        // a String.
                        activity.dailyRoomUrl = data as String
                        L.i("CallApp joining daily room ${activity.dailyRoomUrl}")
                        // Apply the mic/camera states requested before joining
                        actions.forEach {
                            when (it.action) {
                                ActionType.MIC -> {
                                    activity.viewModel.toggleMicrophone(it.isActive)
                                }

                                ActionType.CAMERA -> {
                                    L.i("CallApp toggleCamInput ${it.isActive}")
                                    activity.viewModel.toggleCamera(it.isActive)
                                }

                                else -> {

                                }
                            }
                        }

                        // The type-6 CallUiFunction receives the join result and falls into its
                        // Boolean branch.
                        activity.viewModel.join(
                            activity.dailyRoomUrl,
                            CallUiFunction(activity, 6)
                        )
                    }
                }
            }

            else -> {
            }
        }
    }

}
