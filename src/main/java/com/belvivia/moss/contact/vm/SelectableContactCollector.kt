/*
 * Turns each emitted contact list into selectable rows for the list view model. The view model
 * builds its indexed list, the given header goes in front, each ContactItemDto is copied into a
 * SelectContactItem, and every other row passes through unchanged. Contacts whose pubkey maps to a
 * non-null value, and the signed-in user, end up selected and not enabled; the finished list is
 * emitted as a success state.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import kotlinx.coroutines.flow.FlowCollector

internal class SelectableContactCollector(
    private val vm: ContactListVM,
    private val header: HeaderItem,
    private val disabledByPubkey: Map<String, *>,
) : FlowCollector<List<ContactItemDto>> {
    override suspend fun emit(value: List<ContactItemDto>) {
        val currentId = UserProfileManager.getCurrentUser()?.pubkey
        val oldList = vm.buildIndexedList(value).toMutableList()
        // Index 0 places the header ahead of every row that buildIndexedList produced.
        oldList.add(0, header)

        val newList = oldList.map {
            if (it is ContactItemDto) {
                val newItem = SelectContactItem(false, 0L).apply {
                    this.name = it.name
                    this.displayName = it.displayName
                    this.alias = it.alias
                    this.picture = it.picture
                    this.pubkey = it.pubkey
                    this.type = it.type
                    this.nameLatin = it.nameLatin
                }
                // Contacts already in the map are preselected and locked, as is the current user
                newItem.isEnable = disabledByPubkey[newItem.pubkey] == null
                if (!newItem.isEnable) {
                    newItem.isSelect = true
                    newItem.time = System.currentTimeMillis()
                }
                // Only rows disabled by the map get a selection timestamp. The current user's row
                // keeps the 0L time from construction unless the map also disables it.
                if (currentId == it.pubkey) {
                    newItem.isEnable = false
                    newItem.isSelect = true
                }
                newItem
            } else {
                it
            }
        }
        vm.mutableEvents.emit(UiState.Success(newList))
    }
}
