/*
 * Runs the contact and group searches side by side on the IO dispatcher and suspends until both
 * finish; each job writes only its own list, so they never share one.
 */
package com.belvivia.moss.contact.select.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchJobsLauncher(
    private val viewModel: SelectContactVM2,
    private val query: String,
    private val contactResults: ArrayList<Any>,
    private val groupResults: ArrayList<Any>,
    private val selected: List<Any>
) {

    suspend fun launch(scope: CoroutineScope) {
        val contactJob = scope.launch(Dispatchers.IO) {
            ContactsSearchJob(query, contactResults, viewModel, selected).run()
        }
        val groupJob = scope.launch(Dispatchers.IO) {
            GroupsSearchJob(query, groupResults, viewModel, selected).run()
        }

        // Both jobs are children of the given scope, so cancelling it cancels both searches.
        contactJob.join()
        groupJob.join()
    }
}
