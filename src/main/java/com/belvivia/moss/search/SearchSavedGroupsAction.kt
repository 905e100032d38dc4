/*
 * Searches saved groups for a keyword on the IO dispatcher, filling a shared list, then emits that
 * list from the main thread. When nothing matched, the list holds EmptyItem(0) instead.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class SearchSavedGroupsAction(
    private val scope: CoroutineScope,
    private val viewModel: SearchViewModel,
    private val items: ArrayList<Any>,
    private val keyword: String
) {
    suspend operator fun invoke() {
        val deferred = scope.async(Dispatchers.IO) {
            SavedGroupsAppender(keyword, items)()
        }
        // The deferred is stored on the view model before the await, giving it a handle to the
        // running search.
        viewModel.buildResultList = deferred
        deferred.await()
        // When no saved group matched, the empty marker is added to the empty list.
        if (items.isEmpty()) {
            items.add(EmptyItem(0))
        }
        // The emit is launched in the view model's scope, so invoke returns before the list
        // reaches the event stream.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            SearchResultEmitter(viewModel, items)()
        }
    }
}
