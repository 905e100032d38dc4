/*
 * Runs one reload pass for the home view model. It waits the optional delay, queries the rooms on
 * the IO dispatcher and tags each room with a call state taken from the view model's current
 * rooms. It then emits the assembled list as one success state. Nothing is emitted when there is
 * no current user.
 */
package com.belvivia.moss.home.vm

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.ConversationSticky
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.home.model.ConversationRoomItemVO
import com.belvivia.moss.home.model.RoomCallState
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationRoomItemDto
import app.repo.flow.ConversationRoomListQuery
import app.repo.flow.ConversationRoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Reads the chat list of the current user and emits the home list: the search header, then the
 * pinned chats followed by their collapse row, then the other chats, newest first. Rooms with a
 * group call going on carry its state.
 */
internal suspend fun reloadJob(delayed: Long, vm: HomeVM) {
    if (delayed > 0) delay(delayed)
    val user = UserManager.getCurrentUser() ?: return
    // A result that is not a list becomes an empty list, so the screen then shows only the search
    // header.
    val rooms = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        ConversationRoomListQuery(ConversationRoomRepo.instance, user.pubkey, 0).invoke() as? List<ConversationRoomItemDto>
    } ?: emptyList()
    val calls = vm.rooms.associateBy { it.id }
    val items = ArrayList<Any>()
    items.add(HeaderItem("search", R.string.search_hint, 0, 0))
    // Partition keeps query order in both halves, and a null isSticky counts as not pinned.
    val (sticky, others) = rooms.map { dto ->
        val call = calls[dto.id]
        // A room missing from vm.rooms gets NONE; one present with hasUnread gets ON_CALL_IN, and
        // any other gets ON_CALL.
        val state = when {
            call == null -> RoomCallState.NONE
            call.hasUnread -> RoomCallState.ON_CALL_IN
            else -> RoomCallState.ON_CALL
        }
        ConversationRoomItemVO(dto, state)
    }.partition { it.dto.isSticky == true }
    // Example: two pinned and three other rooms give the header, a divider, two pinned rooms,
    // ConversationSticky(2), a divider and three others, nine items in all. With none pinned, both
    // dividers and the collapse row are left out.
    if (sticky.isNotEmpty()) {
        items.add(Divider(Divider.DIVIDER_HOME_STICKY))
        items.addAll(sticky)
        items.add(ConversationSticky(sticky.size))
        items.add(Divider(Divider.DIVIDER))
    }
    items.addAll(others)
    vm.mutableUiState.emit(UiState.Success(items))
}
