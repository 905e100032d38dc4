/*
 * Supplies the contact and conversation pickers with search and list results. Each public method
 * launches a coroutine that queries repositories and builds a flat List<Any>. That list mixes
 * header strings, alphabet index strings and item objects, and loadInitial also adds a Boolean.
 * The list is emitted through state(Resource.success). reloadSelected and reloadContacts share
 * job, so a newer call cancels the older one. The filter methods do not touch job and can overlap.
 * Two private converters turn repository DTOs into selectable items and set their selected and
 * enabled flags from the maps or lists they are given.
 */
package com.belvivia.moss.contact.select.vm

import androidx.lifecycle.viewModelScope
import app.repo.flow.GroupMemberRepo
import app.viewmodel.StateViewModel
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectContactSearchVM : StateViewModel<List<Any>>() {

    /**
     * Tracks only the reloadSelected and reloadContacts loads; the filter methods run untracked.
     */
    private var job: Job? = null

    fun loadInitial() {
        // Runs on IO and emits from there.
        viewModelScope.launch(Dispatchers.IO) {
            val data = mutableListOf<Any>()
            // A null selection list leaves every item unselected.
            val privateChat = ConversationRoomRepo.DEFAULT.findAllRooms(
                ConversationRoomType.PRIVATE.value
            ).map { toSelectRoomItem(it, null) }

            val privateGroup = ConversationRoomRepo.DEFAULT.findAllRooms(
                ConversationRoomType.PRIVATE_GROUP.value
            ).map { toSelectRoomItem(it, null) }

            // Groups come first, then private chats, then a trailing Boolean true, so consumers of
            // this list must handle a Boolean element.
            data.addAll(privateGroup)
            data.addAll(privateChat)
            data.add(true)
            state(Resource.success(data))
        }
    }

    fun reloadSelected(
        user: String,
        admin: String,
        selected: LinkedHashMap<String, SelectContactItem>,
        disabled: LinkedHashMap<String, SelectContactItem>,
        keyword: String
    ) {
        // Cancels the earlier load so it cannot publish stale results.
        job?.cancel()
        // A fresh list per call, so a cancelled load never shares results with the new one.
        val result = ArrayList<SelectContactItem>()
        job = viewModelScope.launch(Dispatchers.IO) {
            val data = mutableListOf<Any>()
            // A non-empty keyword gives one header followed by flat matches; an empty keyword
            // lists all contacts with alphabet index entries.
            if (keyword.isNotEmpty()) {
                ShareRepo.DEFAULT.findContactsOrGroups(
                        keyword,
                        ContactType.CONTACTS.type,
                        ContactType.PENDING.type
                    )
                    .forEach {
                        val dto = toSelectContactItem(it, selected, disabled)
                        // The current user and the admin never appear in search results.
                        if (dto.pubkey != user && dto.pubkey != admin) {
                            result.add(dto)
                        }
                    }

                // The header text shows whether any match survived the user and admin exclusion.
                data.add(
                    CommonStrings.get(
                        COUNTRY_EN,
                        CONTACT,
                        if (result.isNotEmpty()) {
                            SELECT_NAME
                        } else {
                            NO_SEARCH_RESULT
                        }
                    )
                )

                data.addAll(result)
            } else {
                ContactRepo.DEFAULT.findAllContacts().forEach {
                    // Same exclusion of user and admin for the full list.
                    if (it.pubkey == user || it.pubkey == admin) {
                        return@forEach
                    }
                    val dto = toSelectContactItem(it, selected, disabled)
                    result.add(dto)
                }
                // The first item gets only the header; each later item is preceded by an index
                // entry when its computed index differs from the previous item's indexValue, so
                // three contacts in different buckets give [header, c0, i1, c1, i2, c2].
                result.forEachIndexed { index, any ->
                    if (index == 0) {
                        data.add(
                            CommonStrings.get(
                                COUNTRY_EN,
                                CONTACT,
                                SELECT_NAME
                            )
                        )
                        data.add(any)
                    } else {
                        // A null nameLatin makes the index null and sends the item to the special
                        // bucket.
                        val indexValue = (any as SelectContactItem).nameLatin?.let {
                            AlphabetIndex.getIndex(it.uppercase())
                        }
                        if (indexValue.isNullOrEmpty().not()) {
                            if (result[index - 1].indexValue != indexValue) {
                                data.add(indexValue)
                            }
                        } else {
                            // The special bucket is uppercased here, unlike in filterContacts.
                            val specialIndexValue =
                                AlphabetIndex.SPECIAL_ALPHABET_INDEX.uppercase()
                            if (result[index - 1].indexValue != specialIndexValue) {
                                data.add(specialIndexValue)
                            }
                        }
                        data.add(any)
                    }
                }
            }
            state(Resource.success(data))
        }
    }

    fun reloadContacts(
        search: String, keyword: String,
        selected: LinkedHashMap<String, SelectContactItem>, disabled: LinkedHashMap<String, SelectContactItem>
    ) {
        job?.cancel()
        val result = ArrayList<Any>()
        job = viewModelScope.launch(Dispatchers.IO) {
            val data = mutableListOf<Any>()
            // map is used only for its side effect; unlike reloadSelected, no user or admin
            // exclusion is applied.
            GroupMemberRepo.DEFAULT.fuzzyFindGroupMemberContact(search, keyword).map {
                val dto = toSelectContactItem(it, selected, disabled)
                result.add(dto)
            }
            // A header is always added, even when nothing matched.
            data.add(
                CommonStrings.get(
                    COUNTRY_EN,
                    CONTACT,
                    if (result.isNotEmpty()) {
                        SELECT_NAME
                    } else {
                        NO_SEARCH_RESULT
                    }
                )
            )
            data.addAll(result)

            state(Resource.success(data))
        }
    }

    fun filterPrivateChats(privateList: List<SelectConversationRoomItem>?, keyword: String) {
        val searchResults = ArrayList<SelectConversationRoomItem>()
        val listResults = ArrayList<Any>()
        // An empty keyword emits an empty list with no header.
        if (keyword.isEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                state(Resource.success(listResults))
            }
            return
        }
        // The header below is built only after searchResults is filled.
        viewModelScope.launch {
            // Each contact becomes a private-chat room item, selected when its id is in
            // privateList.
            ContactRepo.DEFAULT.findAllContacts(
                keyword,
                ContactType.CONTACTS.type
            ).forEach {
                searchResults.add(toSelectRoomItem(it, privateList))
            }
            listResults.add(
                CommonStrings.get(
                    COUNTRY_EN,
                    CONTACT,
                    if (searchResults.isNotEmpty()) SELECT_NAME else NO_SEARCH_RESULT
                )
            )
            listResults.addAll(searchResults)
            // Emission is switched to Main explicitly.
            withContext(Dispatchers.Main) {
                state(Resource.success(listResults))
            }
        }
    }

    fun filterContacts(keyword: String, privateList: List<SelectConversationRoomItem>?) {
        val searchResults = ArrayList<SelectConversationRoomItem>()
        val listResults = ArrayList<Any>()
        if (keyword.isEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                state(Resource.success(listResults))
            }
            return
        }
        viewModelScope.launch {
            // Candidates are group and private rooms matching the keyword.
            ConversationRoomRepo.DEFAULT.searchShareGroups(
                keyword, ConversationRoomType.PRIVATE_GROUP.value,
                ConversationRoomType.PRIVATE.value
            ).forEach {
                searchResults.add(toSelectRoomItem(it, privateList))
            }
            // Keeps only rooms whose id is the pubkey of a contact matching the keyword; the
            // contact query is repeated for each candidate.
            var result = searchResults.filter {
                ContactRepo.DEFAULT.findAllContacts(
                    keyword,
                    ContactType.CONTACTS.type
                ).map { it.pubkey }.contains(it.id)
                 }.toMutableList()
            // First fallback: a room whose id equals the keyword exactly.
            if (result.isEmpty()) {
                ConversationRoomRepo.DEFAULT.findRoom(keyword)?.let {
                    if (keyword == it.id) {
                        result.add(toSelectRoomItem(it, privateList))
                    }
                }
            }
            // Second fallback: a shared-group search with a different pair of type arguments.
            if (result.isEmpty()) {
                result = ConversationRoomRepo.DEFAULT.searchShareGroups(
                    keyword,
                    ContactType.CONTACTS.type,
                    ConversationRoomType.PRIVATE_GROUP.value
                ).mapNotNull {
                    toSelectRoomItem(it, privateList)
                }.toMutableList()
            }
            // Same header and index layout as reloadSelected, but keyed on displayName without
            // uppercasing; an empty result emits an empty list with no header.
            result.forEachIndexed { index, any ->
                if (index == 0) {
                    listResults.add(
                        CommonStrings.get(
                            COUNTRY_EN,
                            CONTACT,
                            if (result.size > 0) SELECT_NAME else NO_SEARCH_RESULT
                        )
                    )
                    listResults.add(any)
                } else {
                    val indexValue = (any as SelectConversationRoomItem).displayName?.let {
                        AlphabetIndex.instance.getIndex(it)
                    }
                    if (indexValue.isNullOrEmpty().not()) {
                        if (result[index - 1].indexValue != indexValue) {
                            listResults.add(indexValue)
                        }
                    } else {
                        // The special bucket is compared and added without uppercasing here.
                        if (result[index - 1].indexValue != AlphabetIndex.SPECIAL_ALPHABET_INDEX) {
                            listResults.add(AlphabetIndex.SPECIAL_ALPHABET_INDEX)
                        }
                    }
                    listResults.add(any)
                }
            }
            withContext(Dispatchers.Main) {
                state(Resource.success(listResults))
            }
        }

    }

    fun filterConversations(privateList: List<SelectConversationRoomItem>?, keyword: String) {
        val searchResults = ArrayList<SelectConversationRoomItem>()
        val contactResults = ArrayList<SelectConversationRoomItem>()
        val listResults = ArrayList<Any>()
        if (keyword.isEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                state(Resource.success(listResults))
            }
            return
        }
        viewModelScope.launch {
            ConversationRoomRepo.DEFAULT.findAllRooms(
                ConversationRoomType.PRIVATE_GROUP.value
            ).filter {
                // Group names are matched case-insensitively; groups with a null displayName never
                // match.
                it.displayName?.contains(keyword, true) == true
            }.forEach {
                searchResults.add(toSelectRoomItem(it, privateList))
            }
            ContactRepo.DEFAULT.findAllContacts(
                keyword,
                ContactType.CONTACTS.type
            ).forEach {
                contactResults.add(toSelectRoomItem(it, privateList))
            }
            // One header covers both groups and contacts; no index entries are added in this
            // method.
            listResults.add(
                CommonStrings.get(
                    COUNTRY_EN,
                    CONTACT,
                    if (searchResults.isNotEmpty() || contactResults.isNotEmpty()) {
                        SELECT_NAME
                    } else {
                        NO_SEARCH_RESULT
                    }
                )
            )
            // Groups are listed before contacts.
            listResults.addAll(searchResults)
            listResults.addAll(contactResults)
            withContext(Dispatchers.Main) {
                state(Resource.success(listResults))
            }
        }
    }

    /**
     * Builds a picker item from a contact; selection comes from presence in the selected map, and
     * presence in disabled makes the item disabled.
     */
    private fun toSelectContactItem(
        contact: ContactItemDto,
        selected: Map<String, SelectContactItem>?,
        disabled: LinkedHashMap<String, SelectContactItem>
    ) = SelectContactItem(false, 0L).apply {
        name = contact.name
        displayName = contact.displayName
        alias = contact.alias
        picture = contact.picture
        pubkey = contact.pubkey
        type = contact.type
        nameLatin = contact.nameLatin
        isSelect = selected?.get(pubkey) != null
        isEnable = disabled[pubkey] == null
        // A disabled contact is forced to selected and stamped with the current time.
        if (!isEnable) {
            isSelect = true
            time = System.currentTimeMillis()
        }
    }

    /**
     * Builds a picker item from a contact or group DTO; a null room yields a blank item whose
     * selection is computed against a null id.
     */
    private fun toSelectRoomItem(
        room: ContactItemDto?,
        selectedList: List<SelectConversationRoomItem>?
    ): SelectConversationRoomItem {
        val item = SelectConversationRoomItem(false)
        when (room) {
            is GroupContactItemDto -> {
                item.userName = room.name
                item.userAvatar = room.picture
                item.chatType = ConversationRoomType.PRIVATE_GROUP.value
                item.id = room.pubkey
                item.pubkey = room.pubkey
                item.displayName = room.displayName
                // A null count is treated as 0; a group named "Team" with 5 members shows as
                // "Team(5)", and a count of 0 adds nothing.
                val memberCount = GroupMemberRepo.DEFAULT.countMembers(room.pubkey) ?: 0
                if (memberCount > 0) {
                    item.userName += ("($memberCount)")
                }
            }
            // Any non-group DTO is treated as a private chat.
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
            // Selection is matched by id, which is the DTO's pubkey.
            item.isSelect = selectedList.any { it.id == item.id }
        }
        return item
    }

}
