/*
 * Turns each emitted contact list into share-picker rows and emits them as one success state.
 * buildIndexedList shapes the rows, the header is put first, and each contact is marked against
 * the fragment's current selection.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import kotlinx.coroutines.flow.FlowCollector

internal class ShareContactListCollector(
    private val viewModel: ContactListVM,
    private val headerItem: HeaderItem,
    private val fragment: ContactListFragment
) : FlowCollector<List<ContactItemDto>> {

    override suspend fun emit(rooms: List<ContactItemDto>) {
        val items = viewModel.buildIndexedList(rooms).also {
            it.add(0, headerItem)
        }
        val selectedRooms = fragment.selectedRooms
        // The header and any other non-contact rows from buildIndexedList pass through unchanged.
        val result = items.map { item ->
            when (item) {
                is ContactItemDto -> viewModel.toSelectItem(item, selectedRooms)
                else -> item
            }
        }
        viewModel.mutableEvents.emit(UiState.Success(result))
    }
}
