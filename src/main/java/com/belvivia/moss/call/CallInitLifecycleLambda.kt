/*
 * While the activity is at least CREATED, collects the view model's UI state into a
 * CallStateCollector that shares this action list; repeatOnLifecycle cancels the collection when
 * the activity is destroyed.
 */
package com.belvivia.moss.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.call.model.ConversationCallAction
import kotlinx.coroutines.CoroutineScope

class CallInitLifecycleLambda(
    val activity: ConversationCallActivity,
    val actions: ArrayList<ConversationCallAction>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.viewModel.uiState.collect(CallStateCollector(activity, actions))
        }
    }

}
