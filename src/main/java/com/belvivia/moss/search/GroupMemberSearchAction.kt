/*
 * Runs a group-member search for one keyword and group on the IO dispatcher, filling a shared
 * results list, then publishes that list from the main thread. The loader mutates the list and the
 * emitter reads it, so the emitter is launched only after the await returns.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class GroupMemberSearchAction(
    private val scope: CoroutineScope,
    private val viewModel: SearchViewModel,
    private val results: ArrayList<Any>,
    private val keyword: String,
    private val groupKey: String
) {
    suspend operator fun invoke() {
        val deferred = scope.async(Dispatchers.IO) {
            SearchGroupMemberLoader(groupKey, keyword, results).run()
        }
        // The pending job is stored on the view model before waiting, so the view model holds a
        // handle to it while the search runs.
        viewModel.buildResultList = deferred
        deferred.await()
        // An empty result gets the empty marker before emitting.
        if (results.isEmpty()) {
            results.add(EmptyItem(0))
        }
        // Emission is launched rather than awaited, so invoke returns without waiting for the
        // main-thread emit.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            SearchGroupMemberResultEmitter(viewModel, results).emit()
        }
    }
}
