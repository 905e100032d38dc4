/*
 * Builds the rows of the saved group-chats list for the current user and publishes them as a
 * success state. The group metadata is fetched synchronously through BaseRepo.runSafely and turned
 * into header, group, divider and footer rows. Only the final emission runs in viewModelScope.
 */
package com.belvivia.moss.contact.group.vm

import androidx.lifecycle.viewModelScope

import app.viewmodel.StateViewModel
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMetadataAction
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.base.manager.UserManager
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.Footer
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import kotlinx.coroutines.launch

class ContactGroupListVM : StateViewModel<List<Any>>() {

    /**
     * A null fetch result emits nothing and leaves the UI state as it was. An empty result gives
     * the header plus the empty placeholder. For example, two groups give header, group, divider,
     * group, footer.
     */
    fun loadGroupList() {
        val contacts = mutableListOf<Any>()

        contacts.add(
            HeaderItem(
                "search",
                R.string.contacts_tab_name,
                R.drawable.ic_avatar_default,
                0
            )
        )

        (BaseRepo.runSafely(GroupMetadataAction(GroupMetadataRepo.instance, UserManager.getCurrentUser()?.pubkey, 0)) as List<*>?)?.let { list ->
            if (list.isEmpty()) {
                contacts.add(EmptyItem(R.string.empty_list_contact_saved_group))
            } else {
                for (it in list) {
                    contacts.add(it as GroupMetadataDto)
                    contacts.add(Divider(2))
                }
                // drop the divider after the last group
                contacts.removeAt(contacts.lastIndex)
                // The footer count is the number of groups, so three groups read as "3 " followed
                // by the localized label.
                contacts.add(
                    Footer(
                        text = "${list.size} ${getStr(R.string.contacts_counts_group_chats)}"
                    )
                )
            }
            viewModelScope.launch {
                mutableUiState.emit(UiState.Success(contacts))
            }
        }

    }

}
