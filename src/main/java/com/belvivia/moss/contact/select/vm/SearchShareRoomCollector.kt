/*
 * Runs one search, replacing any search still in flight, then merges its two sections and emits
 * them. The launched job is stored on the view model so the next call can cancel it; a cancelled
 * run returns without touching the result list.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchShareRoomCollector(
    private val viewModel: SelectContactVM2,
    private val contactResults: ArrayList<Any>,
    private val result: ArrayList<Any>,
    private val groupResults: ArrayList<Any>,
    private val query: String,
    private val selected: List<Any>
) {

    suspend fun collect() {
        viewModel.job?.cancel()
        val searchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            SearchJobsLauncher(viewModel, query, contactResults, groupResults, selected).launch(this)
        }
        viewModel.job = searchJob

        // Waiting for both sections before merging keeps contacts ahead of groups in the result.
        searchJob.join()
        if (searchJob.isCancelled) return

        if (contactResults.isNotEmpty()) {
            result.addAll(contactResults)
        }
        if (groupResults.isNotEmpty()) {
            result.addAll(groupResults)
        }

        // When neither section found anything, the list shows a single no-result row.
        if (result.isEmpty()) {
            result.add(EmptyItem(R.string.search_no_result))
        }

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            GroupResultsEmitter(viewModel, result).emit()
        }
    }
}
