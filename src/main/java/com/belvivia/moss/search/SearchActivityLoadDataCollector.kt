/*
 * Forwards every event from the search view model to a new SearchStateCollector for the activity.
 */
package com.belvivia.moss.search

class SearchActivityLoadDataCollector(
    private val activity: SearchActivity
) {
    suspend fun collect() {
        activity.viewModel.events.collect(SearchStateCollector(activity))
    }
}
