/*
 * Turns each UI state from the events flow into list and load-more updates. Success pages are
 * appended to the holder's adapter, and a short page ends paging and adds a view-all row unless
 * the activity's isAll is set. Errors finish the load-more as successful without adding rows.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import app.moments.ui.InteractiveDividerBinder as DividerBinder
import com.app.android.R
import com.belvivia.moss.moments.model.InteractiveMoreItem
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class EditLimitMapper(
        private val activity: MomentsInteractiveActivity, private val holder: DividerBinder
    ) : FlowCollector<UiState<*>> {

        override suspend fun emit(state: UiState<*>) {
            when (state) {
                is UiState.Loading -> {
                }

                is UiState.Success<*> -> {
                    // Copies the page into a mutable list so an extra row can follow the items.
                    val listData = ArrayList<Any?>()
                    listData.addAll(state.data as Collection<Any?>)
                    // A full page of 20 items means more may be loaded
                    if ((state.data as List<*>).size == 20) {
                        activity.binding.refreshLayout.finishLoadMore(true)
                    } else {
                        // For example, a page of 7 items gets the view-all row after them, giving
                        // 8 models.
                        if (!activity.isAll) listData.add(InteractiveMoreItem(R.string.moments_interactions_list_all_view_title))
                        activity.binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    holder.adapter.addModels(listData)

                }

                is UiState.Error -> {
                    activity.binding.refreshLayout.finishLoadMore(true)
                }

                is UiState.Default -> {
                }

                else -> {
                }
            }
        }
    }
