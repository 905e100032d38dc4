/*
 * Applies search states to the activity's list adapter. For conversation types, Success appends
 * each page, clearing the list first when the requested page matches the view model's
 * chatHistoryId. The count of SearchConversionResultDto items decides whether more pages may load.
 * Other types replace the adapter's models outright, and non-Success states change nothing.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import databinding.ActivitySearchBinding
import kotlinx.coroutines.flow.FlowCollector

class SearchStateCollector(
    private val activity: SearchActivity,
) : FlowCollector<UiState<Any>> {
    
    override suspend fun emit(value: UiState<Any>) {
        val uiState = value
        when (uiState) {
            is UiState.Success -> {
                if (activity.type == "conversation" || activity.type == "search_conversation") {
                    // On the matching page the old models are dropped, so this page starts the
                    // list.
                    if (activity.page == (activity.viewModel as SearchViewModel).chatHistoryId) {
                        activity.adapter?.adapter?.models = null
                    }
                    // get current page result
                    val data = uiState.data as Iterable<*>
                    // Only SearchConversionResultDto items count toward the page size.
                    val onPage = data.filterIsInstance<SearchConversionResultDto>()

                    // A page with fewer than 20 results, for example 7, ends paging. A page with
                    // 20 or more advances activity.page and keeps load-more enabled.
                    if (onPage.size < 20) {
                        // result all load
                        (activity.binding as ActivitySearchBinding).searchRefresh.finishLoadMore(true)
                        (activity.binding as ActivitySearchBinding).searchRefresh.setEnableLoadMore(false)

                    } else {
                        activity.page += 1
                        (activity.binding as ActivitySearchBinding).searchRefresh.setEnableLoadMore(true)
                        (activity.binding as ActivitySearchBinding).searchRefresh.finishLoadMore(true)
                    }
                    // The whole list is appended, including items that are not results.
                    activity.adapter?.adapter?.addModels(uiState.data as List<Any?>)
                } else {
                    activity.adapter?.adapter?.models = uiState.data as List<Any?>
                }

            }

            is UiState.Loading -> {
            }

            else -> {
            }
        }
    }

}
