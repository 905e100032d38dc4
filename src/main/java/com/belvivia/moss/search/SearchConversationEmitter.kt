/*
 * Publishes conversation search results to _searchResults as UiState.Success.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState

internal suspend fun SearchViewModel.emitConversationResults(searchResults: ArrayList<Any>) {
    _searchResults.emit(UiState.Success(searchResults))
}
