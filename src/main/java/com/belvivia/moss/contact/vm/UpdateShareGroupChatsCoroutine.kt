/*
 * Builds the group-chat share list once. A search header comes first, then each group as a select
 * item checked against the fragment's selection, followed by a divider. If there are no groups, an
 * empty-list row is shown instead.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.model.EmptyItem
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMetadataAction
import app.repo.flow.GroupMetadataRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.UiState

internal suspend fun ContactListVM.updateShareGroupChatsCoroutine(fragment: ContactListFragment) {
    val header = HeaderItem("search", R.string.contacts_tab_name, R.drawable.ic_avatar_default, 0)
    val items = ArrayList<Any>()
    items.add(header)
    (BaseRepo.runSafely(GroupMetadataAction(GroupMetadataRepo.getInstance(), UserManager.getCurrentUser()?.pubkey, 0)) as List<*>?)?.let { groups ->
        if (groups.isNotEmpty()) {
            val selectedRooms = fragment.selectedRooms
            groups.forEach { group ->
                items.add(toSelectItem(group, selectedRooms))
                items.add(Divider(2))
            }
        } else {
            items.add(EmptyItem(R.string.empty_list_contact_saved_group))
        }
    }

    mutableEvents.emit(UiState.Success(items))
}
