package com.belvivia.moss.contact.select.vm

import androidx.lifecycle.viewModelScope
import app.repo.flow.ContactRepo
import app.viewmodel.StateViewModel
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.search.model.TitleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The search of the contact picker's search overlay: contacts or chats whose name matches the
 * typed text, marked picked as they are in the picker.
 */
class SelectContactVM2 : StateViewModel<List<Any>>() {

    /** One search's rows, for the overlay's list. */
    class SearchResult(val contacts: List<Any?>)

    /** The search results as UiState. */
    val searchState get() = events

    /** The latest search result. */
    val searchResults = MutableStateFlow<SearchResult?>(null)

    private var contacts: List<ContactItemDto> = emptyList()

    /** Loads the stored contacts once; the searches run over them. */
    fun loadInitial() {
        viewModelScope.launch(Dispatchers.IO) {
            contacts = ContactRepo.instance.observeContacts().first()
        }
    }

    /** Contacts to pick, e.g. for a new group; disabled ones are already in it. */
    fun reloadSelected(
        keyword: String?,
        text: String,
        selected: Map<String?, SelectContactItem>?,
        disabled: Map<String, String>,
        action: String?
    ) = publishContacts(text, selected, disabled)

    /** Contacts to pick for a call of the group keyword names. */
    fun reloadContacts(
        keyword: String?,
        text: String,
        selected: Map<String?, SelectContactItem>?,
        disabled: Map<String, String>
    ) = publishContacts(text, selected, disabled)

    /** Chats to share into, by their name. */
    fun searchWithHistory(selectedRooms: List<SelectConversationRoomItem>?, text: String) = publishRooms(text, selectedRooms)

    /** Private chats to share into, by the contact's name. */
    fun searchContacts(selectedRooms: List<SelectConversationRoomItem>?, text: String) = publishRooms(text, selectedRooms)

    fun filterContacts(text: String, selectedRooms: List<SelectConversationRoomItem>?) = publishRooms(text, selectedRooms)

    private fun matching(text: String): List<ContactItemDto> = contacts.filter {
        it.showName.contains(text, true) || it.alias?.contains(text, true) == true ||
                it.nameLatin?.contains(text, true) == true
    }

    private fun publishContacts(
        text: String,
        selected: Map<String?, SelectContactItem>?,
        disabled: Map<String, String>
    ) {
        val items = matching(text).map { contact ->
            SelectContactItem(selected?.get(contact.pubkey) != null, 0L).apply {
                name = contact.name
                displayName = contact.displayName
                alias = contact.alias
                picture = contact.picture
                pubkey = contact.pubkey
                type = contact.type
                nameLatin = contact.nameLatin
                // Contacts already in the group stay picked and cannot be unpicked.
                isEnable = disabled[pubkey] == null
                if (!isEnable) isSelect = true
            }
        }
        publish(items)
    }

    private fun publishRooms(text: String, selectedRooms: List<SelectConversationRoomItem>?) {
        val items = matching(text).map { contact ->
            SelectConversationRoomItem(selectedRooms?.any { it.id == contact.pubkey } == true).apply {
                userName = contact.showName
                userAvatar = contact.picture
                chatType = ConversationRoomType.PRIVATE.value
                id = contact.pubkey
                pubkey = contact.pubkey
                displayName = contact.showName
            }
        }
        publish(items)
    }

    /** The rows go out under a contacts title, or as one no-result row. */
    private fun publish(items: List<Any>) {
        val rows = ArrayList<Any>()
        if (items.isEmpty()) {
            rows.add(EmptyItem(R.string.search_no_result))
        } else {
            rows.add(TitleItem(R.string.search_section_name_contacts))
            rows.addAll(items)
        }
        searchResults.value = SearchResult(rows)
        viewModelScope.launch { mutableEvents.emit(UiState.Success(rows)) }
    }
}
