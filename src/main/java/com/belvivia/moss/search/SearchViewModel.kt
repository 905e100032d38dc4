package com.belvivia.moss.search

import androidx.lifecycle.viewModelScope
import app.search.contact.SearchContactPicker
import app.repo.flow.RepoHolder
import app.viewmodel.StateViewModel
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.sdk.repo.search.SearchConversationsQuery
import com.belvivia.moss.sdk.repo.search.SearchTextUtils
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.search.model.TitleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Search results are published as one flat list of section titles, dividers, items and "more"
 * links.
 */
class SearchViewModel(
) : StateViewModel<List<Any>>() {

    var job: Job? = null
    var roomItem: RoomItem? = null

    /** The search that is running or was started last; the search steps keep it here. */
    var buildResultList: Job? = null

    /** Every search step emits its result list here, as a UiState. */
    val _searchResults get() = mutableEvents

    /** The result lists of the successful searches, as the screen shows them. */
    @Suppress("UNCHECKED_CAST")
    val searchResult = events.mapNotNull { (it as? UiState.Success<*>)?.data as? List<Any?> }

    /** Contacts to show as picked when the screen opens, one at a time or all at once. */
    val selectDefault = MutableStateFlow<Any?>(null)
    val selectDefaultFinish = MutableStateFlow<List<Any>?>(null)

    /** Emitters that live as long as the screen; cleared when it is destroyed. */
    val disable2FaEmitter = ArrayList<Any>()

    fun search(content: String, realTeId: String?) {
        // Cancels the previous search job; the launch below is stored back into job.
        job?.cancel()
        val list = ArrayList<Any>()
        job = viewModelScope.launch(Dispatchers.IO) {
            GroupMemberSearchAction(this, this@SearchViewModel, list, content, realTeId ?: "")()
        }
    }

    /** Fills the contact search cache; refresh rebuilds it from the relationships. */
    fun loadDefault(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { LoadSearchAction(refresh)() }
    }

    /** Remembers the contact or group of the room being searched, shown above its history. */
    fun fixRoom(key: String) {
        viewModelScope.launch(Dispatchers.IO) { RoomLoader(key, this@SearchViewModel)() }
    }

    fun launchSavedGroups(query: String) {
        viewModelScope.launch { SearchSavedGroupsAction(this, this@SearchViewModel, ArrayList(), query)() }
    }

    fun launchMembers(query: String, roomId: String?) {
        viewModelScope.launch { GroupMemberSearchAction(this, this@SearchViewModel, ArrayList(), query, roomId ?: "")() }
    }

    /** Looks the query up as an npub to add as a contact. */
    fun launchAdds(query: String) {
        viewModelScope.launch(Dispatchers.IO) { searchAddContact(query) }
    }

    fun launchConversations(query: String, page: Long) {
        viewModelScope.launch(Dispatchers.IO) { SearchConversationLoader(this@SearchViewModel, query, page).run() }
    }

    fun launchSearch(type: String, query: String, roomId: String?, page: Long, block: Boolean, selectAction: String?) {
        viewModelScope.launch {
            routeSearch(type, ArrayList(), query, block, selectAction ?: "", page, roomId, this)
        }
    }

    /** Searches contacts, groups and chat history together, at most three of each shown. */
    fun launchGlobal(query: String, block: Boolean) {
        viewModelScope.launch {
            searchContinuation(query, block, 3, ArrayList(), ArrayList(), ArrayList(), ArrayList())
        }
    }

    /** Shows an item as picked in the result list. */
    fun selectContact(picker: SearchContactPicker?, item: Any) {
        val adapter = picker?.adapter ?: return
        val position = adapter.models?.indexOf(item) ?: -1
        if (position >= 0) adapter.notifyItemChanged(position)
    }

     companion object {
    suspend fun queryChatHistory(
        self: SearchViewModel,
        silentKey: String?,
        content: String,
        limit: Long?,
    ): List<SearchConversionResultDto>? =
        suspendCancellableCoroutine { cont ->
            val callback =  SearchResumeCallback(cont)

            // A non-null silentKey narrows the parse to that single destination with value 1.
            val dest = silentKey?.let { Pair(it, 1) }
            val (_, histsMap) = SearchTextUtils.searchConversations(content, dest)
            // An empty parse result skips the repository and resumes with null, which callers
            // treat as no history.
            if (histsMap.isNotEmpty()) {
                RepoHolder.dispatcher.dispatch(
                    SearchConversationsQuery(limit, silentKey, content, callback, histsMap)
                )
            } else {
                callback.invoke(null)
            }
        }

     /**
      * Adds the chat history title only when src equals chatHistoryId, then one level-2 divider
      * before each result.
      */
     @JvmStatic
     fun buildResultList(self: SearchViewModel, history: List<*>?, src: Long, results: ArrayList<Any>, keyword: String) {
        if (history != null) {
            if (history.isNotEmpty()) {
                if (src == self.chatHistoryId) {
                    val historyTitleItem = TitleItem(
                        R.string.search_section_name_chat_history
                    )
                    results.add(historyTitleItem)
                }

                (history as List<SearchConversionResultDto>).forEach { dto ->
                    results.add(Divider(2))
                    results.add(dto)
                }
            } else {
                // A null or empty result with a non-empty keyword hands the list to the external
                // helper and stops.
                if (keyword.isNotEmpty()) {
                    results.add(EmptyItem(0))
                    return
                }
            }
        } else {
            if (keyword.isNotEmpty()) {
                results.add(EmptyItem(0))
                return
            }
        }
    }
    }

    /**
     * Source id that marks results as chat history in buildResultList.
     */
    internal val chatHistoryId = 1L
    val cache = mutableMapOf<String, List<Any?>>()
}
