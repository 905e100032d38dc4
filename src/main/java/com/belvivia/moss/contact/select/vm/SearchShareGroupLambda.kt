/*
 * Runs a cancellable group search for the keyword and the current user's pubkey, turning each
 * match into a selectable room item preceded by a divider. The search job replaces any earlier one
 * on the view model. It is awaited before the collected contacts are copied into targetResults and
 * emitted as a Success state on the main dispatcher.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import com.mossapp.android.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.repo.search.GroupSearchTask
import com.belvivia.moss.sdk.repo.search.SearchQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchShareGroupLambda(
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
                (SearchQuery.runSafely(
                    GroupSearchTask(
                        keyword,
                        UserProfileManager.currentUser?.pubkey.orEmpty(),
                        0
                    )
                ) as List<ContactItemDto>?)?.takeIf {
                    // A null or empty result list adds nothing, leaving contacts unchanged.
                    it.isNotEmpty()
                }?.forEach {
                    contacts.add(Divider(2))
                    contacts.add(
                        viewModel.toSelectRoomItem(
                            it,
                            selectedItems
                        )
                    )
                }
            }
            job.join()
        }
        viewModel.job = searchJob
        searchJob.join()
        // A cancelled search returns without emitting; this happens when a later call cancels
        // viewModel.job.
        if (searchJob.isCancelled) return
        if (contacts.isNotEmpty()) {
            targetResults.addAll(contacts)
        }

        // When nothing matched, the empty list goes to an empty marker with the no-result string before the
        // Success emit.
        if (targetResults.isEmpty()) {
            targetResults.add(EmptyItem(R.string.search_no_result))
        }

        // The emit is launched rather than awaited, so invoke can return before subscribers see
        // the results.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.mutableEvents.emit(UiState.Success(targetResults))
        }


    }






}
