/*
 * View model for the picker's search overlay. Each public search method launches a fresh coroutine
 * in viewModelScope and hands a search object this view model, the query and new empty lists to
 * fill. The result reaches the screen as a UiState through events, and searchResults turns each
 * success into a SearchResult. The two to* helpers build selectable rows from contact entries.
 */
package com.belvivia.moss.contact.select.vm

import androidx.lifecycle.viewModelScope
import app.repo.flow.GroupMemberRepo
import app.viewmodel.StateViewModel
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The search of the contact picker's search overlay. Each search runs in one of the search
 * coroutines of this package, which keep the running search in [job] and publish the rows
 * through [mutableEvents].
 */
class SelectContactVM2 : StateViewModel<List<Any>>() {

    /** One search's rows, for the overlay's list. */
    class SearchResult(val contacts: List<Any?>)

    /** The running search; a new search cancels it. */
    var job: Job = Job()

    /** The search results as UiState. */
    val searchState get() = events

    /** The rows of each published search. */
    val searchResults: Flow<SearchResult?> = events.map { state ->
        (state as? UiState.Success<List<Any>>)?.let { SearchResult(it.data) }
    }

    /** The overlay opens empty, before anything is typed. */
    fun loadInitial() {
        // An empty success makes searchResults yield a SearchResult with no rows rather than null,
        // which it gives for every other state.
        viewModelScope.launch { mutableEvents.emit(UiState.Success(ArrayList())) }
    }

    /** Contacts to pick, e.g. for a new group; disabled ones are already in it. */
    fun reloadSelected(
        keyword: String?,
        text: String,
        selected: Map<String?, SelectContactItem>?,
        disabled: Map<String, String>,
        action: String?
    ) {
        viewModelScope.launch {
            // Each call starts another coroutine and gives the search new empty lists, so every
            // search begins with no rows.
            SearchContactsCoroutine(this@SelectContactVM2, keyword, text, action, ArrayList(), disabled, selected).run()
        }
    }

    /** Members of the group [keyword] names, to pick for a call. */
    fun reloadContacts(
        keyword: String?,
        text: String,
        selected: Map<String?, SelectContactItem>?,
        disabled: Map<String, String>
    ) {
        viewModelScope.launch {
            // A null group keyword is passed as an empty string.
            searchGroupMemberCoroutine(this@SelectContactVM2, ArrayList(), keyword.orEmpty(), text, selected, disabled)
        }
    }

    /** Contacts and groups to share into. */
    fun searchWithHistory(selectedRooms: List<SelectConversationRoomItem>?, text: String) {
        viewModelScope.launch {
            // A null selection becomes an empty list.
            SearchShareRoomCollector(this@SelectContactVM2, ArrayList(), ArrayList(), ArrayList(), text, selectedRooms.orEmpty()).collect()
        }
    }

    /** Contacts to share into. */
    fun searchContacts(selectedRooms: List<SelectConversationRoomItem>?, text: String) {
        viewModelScope.launch {
            SearchShareContactLambda(this@SelectContactVM2, text, ArrayList(), ArrayList(), selectedRooms.orEmpty())()
        }
    }

    /** Groups to share into. */
    fun filterContacts(text: String, selectedRooms: List<SelectConversationRoomItem>?) {
        viewModelScope.launch {
            SearchShareGroupLambda(this@SelectContactVM2, text, ArrayList(), ArrayList(), selectedRooms.orEmpty())()
        }
    }

    /**
     * Copies a contact's display fields into a fresh row that starts unselected with time 0. Only
     * the pubkey decides selection and enablement.
     */
    fun toSelectContactItem(
        contact: ContactItemDto,
        selected: Map<String?, SelectContactItem>?,
        disabled: Map<String, *>
    ) = SelectContactItem(false, 0L).apply {
        name = contact.name
        displayName = contact.displayName
        alias = contact.alias
        picture = contact.picture
        pubkey = contact.pubkey
        type = contact.type
        nameLatin = contact.nameLatin
        // Marked selected when the pubkey is in the selected map.
        isSelect = selected?.get(pubkey) != null
        // Only the keys of disabled count. For example, when disabled holds the contact's pubkey,
        // isEnable is false, so the row is forced selected and timestamped even if it is absent
        // from selected.
        isEnable = disabled[pubkey] == null
        // Disabled contacts are shown as already selected and stamped with the current time.
        if (!isEnable) {
            isSelect = true
            time = System.currentTimeMillis()
        }
    }

    /**
     * Builds a share target from a contact entry. A group becomes a private-group room with its
     * member count in the name, any other entry becomes a one-to-one room, and selection is copied
     * from the given list.
     */
    fun toSelectRoomItem(
        room: ContactItemDto?,
        selectedList: List<*>?
    ): SelectConversationRoomItem {
        // A null room leaves the item as constructed here, apart from the selection match below.
        val item = SelectConversationRoomItem(false)
        when {
            // The group test must come first, because a group would also pass the room != null
            // test below.
            room is GroupContactItemDto -> {
                item.userName = room.name
                item.userAvatar = room.picture
                item.chatType = ConversationRoomType.PRIVATE_GROUP.value
                item.id = room.pubkey
                item.pubkey = room.pubkey
                item.displayName = room.displayName
                // A null count counts as zero, and zero adds no suffix; for example, 3 members
                // turns "Team" into "Team(3)".
                val memberCount = room.pubkey?.let { GroupMemberRepo.countMembers(it) } ?: 0
                if (memberCount > 0) {
                    item.userName += ("($memberCount)")
                }
            }
            room != null -> {
                item.userName = room.name
                item.userAvatar = room.picture
                item.chatType = ConversationRoomType.PRIVATE.value
                item.id = room.pubkey
                item.pubkey = room.pubkey
                item.displayName = room.displayName
            }
            else -> {}
        }
        // without a selection list the item keeps its initial state
        if (selectedList != null) {
            // Selection is matched on id, which is the room pubkey for both kinds of room.
            item.isSelect = selectedList.any { (it as? SelectConversationRoomItem)?.id == item.id }
        }
        return item
    }
}
