package com.belvivia.moss.contact.select.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs the group member search on Dispatchers.IO, waits for it and emits the result list. */
suspend fun searchGroupMemberCoroutine(
    vm: SelectContactVM2,
    result: ArrayList<Any>,
    groupId: String,
    queryText: String,
    map: Map<String?, *>?,
    linkedMap: Map<String, *>
) {
    // The earlier search is cancelled first. The job is stored on the view model before the join,
    // so whatever else reads vm.job sees this search while it runs.
    vm.job.cancel()
    vm.job = vm.viewModelScope.launch(Dispatchers.IO) {
        SearchGroupMembersWorker(groupId, queryText, result, map, linkedMap).run()
    }
    // The worker fills result in place, so emitting before the join would publish a partial list;
    // a search cancelled by a newer one publishes nothing.
    val searchJob = vm.job
    searchJob.join()
    if (searchJob.isCancelled) return

    vm.mutableEvents.emit(UiState.Success(result))
}
