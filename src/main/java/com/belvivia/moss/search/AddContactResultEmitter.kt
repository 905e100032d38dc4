/*
 * Publishes add-contact results to _searchResults wrapped as UiState.Success.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState

internal suspend fun SearchViewModel.emitAddContactResult(searchResults: ArrayList<Any>) {
    _searchResults.emit(UiState.Success(searchResults))
}
