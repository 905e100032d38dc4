/*
 * Builds the default share-target list and emits it once as a success state. It starts with
 * search, select-from-contacts and select-group headers and a recent-chats title, then adds one
 * select item per room from the room query.
 */
package com.belvivia.moss.contact.vm

import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRoomListQuery
import app.repo.flow.ConversationRoomRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.search.model.TitleItem
import com.belvivia.moss.sdk.model.UiState

internal suspend fun ContactListVM.updateShareChatsCoroutine() {
    val roomRepo = ConversationRoomRepo.getInstance()
    val user = UserManager.getCurrentUser()
    // A null query result returns without emitting, so the screen keeps its previous state; a
    // missing user passes a null pubkey to the query.
    val rooms = BaseRepo.runSafely(ConversationRoomListQuery(roomRepo, user?.pubkey, 1)) as List<*>? ?: return
    val result = ArrayList<Any>().apply {
        val header = HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)
        add(header)
        val headerSelect = HeaderItem("select_contact", R.string.se_select_chats_menu_select_from_contacts, R.drawable.ic_share_contact, 0)
        add(headerSelect)
        val headerGroup = HeaderItem("select_group", R.string.se_select_chats_menu_select_group_chats, R.drawable.ic_contact_group, 0)
        add(headerGroup)
        add(
            TitleItem(R.string.se_select_chats_recent_chats_title)
        )
    }
    rooms.forEach { item ->
        val selectModel = toSelectItem(item, selectedRooms = null)
        result.add(selectModel)
    }
    mutableEvents.emit(UiState.Success(result))
}
