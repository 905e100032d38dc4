/*
 * Wraps the list in a Success state and emits it on the view model's mutable events, the same way
 * SearchAction does.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState

internal class SearchResultEmitter(
    private val viewModel: SearchViewModel,
    private val items: ArrayList<Any>
) {
    suspend operator fun invoke() {
        viewModel.mutableEvents.emit(UiState.Success(items))
    }
}
