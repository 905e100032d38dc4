/*
 * Collects the delete-account view model's UI state flow and hands each state to
 * DeleteAccountStateCollector; viewModel must actually be a DeleteAccountVM.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.my.settings.vm.DeleteAccountVM
import kotlinx.coroutines.CoroutineScope

internal class DeleteAccountCollectCoroutine(private val fragment: DeleteAccountPopupDialog) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel as DeleteAccountVM).uiState.collect(DeleteAccountStateCollector(fragment))
    }
}
