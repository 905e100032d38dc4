/*
 * Feeds the events from the activity's view model into a ConversationRoomStateCollector for the
 * given selection, collecting only while the activity is at least CREATED.
 */
package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import profile.ProfileSelection

// Restarts the data collection each time the activity reaches the CREATED state.
internal class LoadDataCoroutine2(
    val activity: ConversationProfileActivity,
    val selection: ProfileSelection,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This call suspends until the lifecycle is destroyed and cancels the collection whenever
        // the activity drops below CREATED.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.viewModel.events.collect(ConversationRoomStateCollector(activity, selection))
        }
    }
}
