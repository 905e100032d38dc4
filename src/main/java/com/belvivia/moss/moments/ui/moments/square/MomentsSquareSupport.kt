/*
 * Feeds the square screen from two sources. Unread counts of likes and comments arrive through the
 * collector, which stores a hint on the activity and hands it to the activity's controller. A
 * pending post task is turned into sending rows by the view model and pushed out through its UI
 * state. The activity and its controller are the state the collector reads and writes.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.model.eventbus.MomentsUnread
import com.belvivia.moss.moments.model.MomentsInteractiveHint
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.Tasks
import com.drake.brv.BindingAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ContactRepo

/** The rows of the square list, as the cache keeps them. */
val BindingAdapter.items: List<Any?>? get() = models

/**
 * Shows the number of unread likes and comments at the top of the square (with the avatar of the
 * latest), and takes the hint away once they are read.
 */
internal class MomentsUnreadCollector(private val activity: MomentsSquareActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast assumes only MomentsUnread values reach this collector; any other value throws
        // ClassCastException.
        val unread = value as MomentsUnread
        // Without a controller the event is dropped: the hint is neither stored nor removed.
        val controller = activity.controller ?: return
        if (unread.unread > 0) {
            // The avatar stays null when there is no pubkey or no contact is found for it.
            val avatar = unread.pubkey?.let { ContactRepo.instance.getContactItem(it)?.picture }
            val hint = MomentsInteractiveHint(unread.unread, avatar, unread.pubkey)
            // Stored on the activity before the row check, so the latest hint is kept even while
            // the list is empty and nothing is shown.
            activity.interactiveHint = hint
            if (!controller.adapter.models.isNullOrEmpty()) controller.showInteractiveHint(hint)
        } else {
            controller.removeInteractiveHint(activity)
        }
    }
}

/** A new post task: the post is shown at the top of the square as sending (event 3). */
internal class MomentsTaskBlock(private val viewModel: MomentsSquareVM, private val tasks: Tasks) {
    suspend operator fun invoke() {
        val items = viewModel.buildSendingPosts(listOf(tasks))
        // When the task yields no rows nothing is emitted and the UI state is left as it was.
        if (items.isNotEmpty()) {
            viewModel.mutableUiState.emit(UiState.Success(Triple(3, items, 0)))
        }
    }
}
