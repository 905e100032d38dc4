/*
 * Publishes routed search results to _searchResults wrapped in UiState.Success.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState

internal suspend fun SearchViewModel.emitSearchResults(searchResults: ArrayList<Any>) {
    _searchResults.emit(UiState.Success(searchResults))
}
