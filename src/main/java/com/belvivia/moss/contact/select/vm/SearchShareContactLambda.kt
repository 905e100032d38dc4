/*
 * Runs a cancellable contact search that replaces any earlier search job on the view model. It
 * then copies the collected contacts into targetResults and emits them as a Success state on the
 * main dispatcher, adding an empty-result marker when nothing was found.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import com.mossapp.android.R
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchShareContactLambda(
 val viewModel: SelectContactVM2,
 val keyword: String,
 val contacts: ArrayList<Any>,
 val targetResults: ArrayList<Any>,
 val selectedItems: List<Any>
) {
    suspend operator fun invoke() {
        viewModel.job?.cancel()
        val searchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            val job = launch(Dispatchers.IO) {
                searchShareContactTitleCoroutine(
                    keyword, contacts, viewModel, selectedItems
                )
            }
            job.join()
        }
        viewModel.job = searchJob
        searchJob.join()
        // A search that was cancelled or replaced by a newer one stops here, so only the latest
        // keyword emits.
        if (searchJob.isCancelled || viewModel.job !== searchJob) return
        if (contacts.isNotEmpty()) {
            targetResults.addAll(contacts)
        }

        // An empty list is handed to an empty marker with the no-result string resource before being
        // emitted.
        if (targetResults.isEmpty()) {
            targetResults.add(EmptyItem(R.string.search_no_result))
        }

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.mutableEvents.emit(UiState.Success(targetResults))
        }
    }




}
