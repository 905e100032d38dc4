/*
 * Loads the contact list into ContactListFragment and keeps its views in step with the view
 * model's element states. While the lifecycle is at least CREATED, a child coroutine prepares
 * contacts, pushes the current relationship requests once, then collects viewModel.elements.
 * Loading shows a dialog. Success rebuilds the adapter and the items list and refreshes selection.
 * Errors only hide the dialog and log.
 */
package com.belvivia.moss.contact

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch

/**
 * repeatOnLifecycle restarts the block each time the lifecycle re-enters CREATED and cancels it
 * when it falls below, so prepareContacts runs again on each restart.
 */
internal suspend fun ContactListFragment.loadContactListData() = repeatOnLifecycle(Lifecycle.State.CREATED) {
    launch {
        viewModel.prepareContacts()
        // Reads only the flow's current value, so later changes to the requests are not picked up
        // here.
        setRelationshipRequestItems(relationshipRequestVM.requestsFlow.value)
        viewModel.elements.collect {
            when (it) {
                is UiState.Loading -> {
                    showLoadingDialog()
                }

                is UiState.Success -> {
                    hideLoadingDialog()
                    val groups = it.data
                    adapter.checkGroupExpansion(false)
                    adapter.setInitialGroups(groups)
                    adapter.checkGroupExpansion(false)
                    // Checked after setInitialGroups, so the empty view reflects the new groups.
                    binding.emptyView.isVisible = adapter.isEmpty
                    binding.contactView.scrollToPosition(0)
                    (items as ArrayList).clear()
                    items.addAll(it.data)
                    // Choice mode and selection state are refreshed only after both the adapter
                    // and items hold the new data.
                    updateChoiceMode()
                    adapter.updateSelectionState()
                }

                is UiState.Error -> {
                    hideLoadingDialog()
                    // The list already on screen stays in place on error.
                    Logger.e("load contact error: ${it.e}")
                }
            }
        }
    }
}
