/*
 * Renders pages of transactions into the list adapter as they arrive. Page 1 clears the adapter.
 * An empty first page shows a month header plus a no-records item; otherwise items are grouped by
 * calendar month in the system time zone and appended, with each new month preceded by a
 * TransactionDate header. The activity's page counter drives this choice and goes up after every
 * Success, while pageRef supplies the time used for the empty case. The item count compared with
 * pageSize tells the refresh layout whether more data exists.
 */
package com.belvivia.moss.wallet.transaction

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.StatusErrorItem
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.TransactionDate
import com.belvivia.moss.wallet.model.TransactionItemData
import app.wallet.list.TransactionListAdapterHolder
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlin.collections.listOf

internal class TransactionsListCollector<T>(
    private val activity: TransactionsActivity,
    private val listAdapter: TransactionListAdapterHolder,
    private val pageRef: Ref.ObjectRef<Long?>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val uiState = value as UiState<*>
        val adapter = listAdapter.adapter
        when (uiState) {
            is UiState.Loading -> Unit
            is UiState.Success -> {
                val binding = activity.binding
                ImageUtils.show(binding.refreshLayout)
                ImageUtils.hide(binding.loadingView)
                activity.hideLoading()
                // Clearing on page 1 makes a refresh replace the list rather than extend it.
                if (activity.page == 1) {
                    adapter.models = null
                }
                if (activity.page == 1 && (uiState.data as PageData<*>).items.isEmpty()) {
                    // If pageRef holds no time, the current time is used to build the header.
                    val time = pageRef.element ?: System.currentTimeMillis()
                    adapter.addModels(
                        listOf(
                            TransactionDate(TimeUtils.getLastTimestampByMonth(time)),
                            EmptyItem(R.string.crypto_wallet_txs_list_page_no_match_records),
                        ),
                    )
                } else {
                    // Group the items by the start of their month
                    val groupItems = LinkedHashMap<Long, MutableList<Any>>()
                    val items = mutableListOf<Any>()
                    for (element in (uiState.data as PageData<*>).items) {
                        // A missing createdAt becomes 0, which puts the item in the epoch month
                        // for the local zone.
                        val date = Instant.ofEpochMilli((element as TransactionItemData).createdAt ?: 0L)
                            .atZone(ZoneId.systemDefault())
                        // The key is local midnight on the first of the month, in milliseconds;
                        // for example, items from March 15 and March 30 share one key. Calendar
                        // months are 0-based, hence monthValue - 1.
                        val key = Calendar.getInstance().apply {
                            set(date.year, date.monthValue - 1, 1, 0, 0, 0)
                            set(Calendar.MILLISECOND, 0)
                        }.timeInMillis
                        groupItems.getOrPut(key) { mutableListOf() }.add(element)
                    }
                    // LinkedHashMap keeps months in the order they first appear in the page.
                    // Checking the adapter's existing models lets a month that spans two pages
                    // keep a single header.
                    groupItems.forEach { (month, monthItems) ->
                        // A month already shown keeps its header; a new month gets one first.
                        if (adapter.models?.any { it is TransactionDate && it.date == month } != true) {
                            items.add(TransactionDate(month))
                        }
                        items.addAll(monthItems)
                    }
                    adapter.addModels(items)
                }
                // A page shorter than pageSize is treated as the last. For example, 7 items with
                // pageSize 20 stops load-more, while a full page of 20 leaves it enabled.
                if (uiState.data.items.size < uiState.data.pageSize) {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore(true)
                }
                // After this, the next Success sees a page above 1 and appends instead of
                // clearing, even when the first page was empty.
                activity.page++
            }

            is UiState.Error -> {
                val binding = activity.binding
                activity.hideLoading()
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore(true)
                // On the first page the error replaces the list. On later pages the loaded rows
                // stay and only a toast appears. Page is not incremented on error, so the next
                // Success still sees the same page.
                if (activity.page == 1) {
                    adapter.models = listOf(
                            StatusErrorItem(
                                R.drawable.ic_wallet_error,
                                uiState.e.message ?: "",
                            ),
                        )
                } else {
                    Toaster.show(uiState.e.message)
                }
            }
            else -> {}
        }
    }
}
