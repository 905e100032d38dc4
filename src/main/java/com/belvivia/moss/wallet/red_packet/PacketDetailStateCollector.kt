/*
 * Applies each paged packet-detail state to the list and the load-more control. The page counter
 * is shared, and each successful page moves it on by one. An error shows a full-list error item
 * only while the counter is still at 1, so a failure on a later page keeps the rows already
 * loaded.
 */
package com.belvivia.moss.wallet.red_packet

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.StatusErrorItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.PageRes

import app.wallet.list.TransactionHeaderBinder

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class PacketDetailStateCollector(
    private val activity: PacketDetailActivity,
    private val binding: TransactionHeaderBinder,
    private val page: Ref.IntRef
) : FlowCollector<UiState<PageRes<*>>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: UiState<PageRes<*>>) {
        val result = value
        val adapter = binding.adapter
        when (result) {
            is UiState.Loading -> {}
            is UiState.Success -> {
                activity.hideLoading()
                // The first page replaces the list, later pages are appended.
                if (result.data.page == 1) {
                    adapter.models = result.data.data as List<Any?>
                } else {
                    adapter.addModels(result.data.data as List<Any?>)
                }

                // The counter moves on by one for every success, even when the server sends an
                // empty page.
                page.element++

                if (result.data.hasMore) {
                    activity.binding.refreshLayout.finishLoadMore(true)
                } else {
                    activity.binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            is UiState.Error -> {
                activity.hideLoading()

                // For example, if page 1 fails, the counter is still 1, so the list becomes a
                // single error item. If page 3 fails, the loaded rows stay.
                if (page.element == 1) {
                    adapter.models = listOf(StatusErrorItem(R.drawable.ic_wallet_error, result.e.message ?: ""))
                }

                activity.binding.refreshLayout.finishLoadMore(false)
            }
            is UiState.Default -> {}
            else -> {}
        }
    }
}
