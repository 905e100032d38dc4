/*
 * Fills searchResults for contact, conversation or group searches by running the matching search
 * in an IO coroutine and waiting for it, then emits the list on the main dispatcher. The running
 * job is stored in the view model's buildResultList before it is joined. Contact and group
 * searches that find nothing get an empty placeholder, and conversation searches do not.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.model.Divider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun SearchViewModel.routeSearch(
    type: String,
    searchResults: ArrayList<Any>,
    query: String,
    shouldSearchSelf: Boolean,
    onlyContact: String,
    chatHistoryId: Long,
    roomId: String?,
    searchViewModelScope: CoroutineScope
) {

    // Any other type leaves searchResults as it was passed in but still emits it.
    when {
        type == "contact" || type == "more_contact" -> {

            // The job is launched on the caller-supplied scope, and the join below suspends this
            // function until the search has finished filling the shared list.
            buildResultList = searchViewModelScope.launch(Dispatchers.IO) {
                searchContactsCoroutine(
                    query,
                    shouldSearchSelf,
                    type,
                    searchResults,
                    onlyContact
                )
            }
            buildResultList?.join()
            if (searchResults.isEmpty()) {
                searchResults.add(EmptyItem(0))
            }
        }

        type == "conversation" -> {
            // The room header and a divider lead the list only when the requested page equals the
            // view model's chatHistoryId.
            if (roomItem != null) {
                if (chatHistoryId == this.chatHistoryId) {
                    searchResults.add(roomItem!!)
                    searchResults.add(Divider(1))
                }
            }
            buildResultList = searchViewModelScope.launch(Dispatchers.IO) {
                searchConversationCoroutine(contactType = roomId, VM = this@routeSearch, page = chatHistoryId, tempSearchList = searchResults, content = query)
            }
            buildResultList?.join()
        }

        type == "group" -> {
            buildResultList = searchViewModelScope.launch(Dispatchers.IO) {
                searchGroupChatsCoroutine(
                    query,
                    shouldSearchSelf,
                    searchResults
                )
            }
            buildResultList?.join()
            if (searchResults.isEmpty()) {
                searchResults.add(EmptyItem(0))
            }
        }
    }

    // Emission is launched without waiting, so routeSearch returns before the UI receives the
    // list.
    viewModelScope.launch(Dispatchers.Main) {
        this@routeSearch.emitSearchResults(searchResults)
    }
}
