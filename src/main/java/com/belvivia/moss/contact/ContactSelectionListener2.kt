/*
 * Callbacks a contact picker uses to report single contact or conversation selections, bulk
 * selection changes and clearing, and to expose the current selected count.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem

interface ContactSelectionListener2 {
    fun onContactSelected(selected: Boolean, item: SelectContactItem)
    fun onConversationSelected(selected: Boolean, item: SelectConversationRoomItem)
    fun onSelectionChanged(items: ArrayList<SelectContactItem>, selected: Boolean)
    fun clearSelection()
    val selectedCount: Int
}
