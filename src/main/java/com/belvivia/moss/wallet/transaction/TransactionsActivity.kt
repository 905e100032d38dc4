/*
 * Lists the user's transactions through a TransactionListAdapterHolder, asking the view model for
 * pages with the current currency, type and time range. The time range lives in two Ref holders
 * shared with helper objects, so a filter result, a refresh and a load-more all read the same
 * bounds. Both filter dialogs post results handled through TransactionsResultListener. The static
 * helpers reset or advance the request and rebuild the list from page 1 whenever a filter changes.
 */
package com.belvivia.moss.wallet.transaction

import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.wallet.list.TransactionListAdapterHolder
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.wallet.databinding.ListBinding
import com.belvivia.moss.wallet.transaction.vm.TransactionsViewModel
import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The user's transactions, a page at a time and grouped by month; "currencyType" limits them to
 * one currency. A month header opens the month filter; a row opens its detail.
 */
class TransactionsActivity : BaseActivity<TransactionsViewModel, ListBinding>() {

    /** The next page to ask for; 1 starts over. */
    var page = 1

    /** The transaction type chosen in the type filter, or null for every type. */
    var typeFilter: String? = null

    /**
     * Wrapped in Refs so listeners and static helpers share and update one range; null means no
     * bound.
     */
    private val startTimeRef = Ref.ObjectRef<Long?>()
    private val endTimeRef = Ref.ObjectRef<Long?>()

    override fun inflateBinding(): ListBinding = ListBinding.inflate(layoutInflater)

    override fun createViewModel(): TransactionsViewModel = ViewModelProvider(this)[TransactionsViewModel::class.java]

    /** The currency shown, or null for all. */
    fun symbol(): String? = intent.getStringExtra("currencyType")

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_txs_list_page_title, false) { finish() }
        val holder = TransactionListAdapterHolder(this, binding.recyclerView)
        // Each callback builds a new action over the same Refs, so it reads the range current at
        // that moment.
        binding.refreshLayout.onRefresh { TransactionsRefreshAction(this@TransactionsActivity, startTimeRef, endTimeRef, 0).invoke(this) }
        binding.refreshLayout.onLoadMore { TransactionsRefreshAction(this@TransactionsActivity, startTimeRef, endTimeRef, 1).invoke(this) }
        supportFragmentManager.setFragmentResultListener(
            "TransactionDateFilterFragment", this,
            TransactionsResultListener(this, startTimeRef, endTimeRef, "date", "")
        )
        supportFragmentManager.setFragmentResultListener(
            "TransactionFilterFragment", this,
            TransactionsResultListener(this, startTimeRef, endTimeRef, "type", "")
        )
        // Starts collecting before the first load, because the list flow keeps no replay.
        lifecycleScope.launch { TransactionsLoadDataLauncher(this@TransactionsActivity, holder, startTimeRef).run() }
        // The first request has no type and no time bounds, page 1.
        viewModel.loadTransactions(symbol(), typeFilter, startTimeRef.element, endTimeRef.element, page)
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {

        /** Starts again from the first page with the current filters. */
        @JvmStatic
        fun refreshTransactions(
            activity: TransactionsActivity,
            startTimeRef: Ref.ObjectRef<Long?>,
            endTimeRef: Ref.ObjectRef<Long?>,
            layout: PageRefreshLayout,
        ) {
            // page and the request both go back to 1, so a later load-more starts from the first
            // page.
            activity.page = 1
            activity.viewModel.loadTransactions(activity.symbol(), activity.typeFilter, startTimeRef.element, endTimeRef.element, 1)
        }

        /** Asks for the next page with the current filters. */
        @JvmStatic
        fun loadMoreTransactions(
            activity: TransactionsActivity,
            startTimeRef: Ref.ObjectRef<Long?>,
            endTimeRef: Ref.ObjectRef<Long?>,
            layout: PageRefreshLayout,
        ) {
            // Sends activity.page as it stands; this function does not advance it.
            activity.viewModel.loadTransactions(activity.symbol(), activity.typeFilter, startTimeRef.element, endTimeRef.element, activity.page)
        }

        /**
         * A filter's result: "date" (a time in the chosen month) limits the list to that month,
         * "type" to one transaction type (none for all); the list starts over.
         */
        @JvmStatic
        fun applyFilter(
            activity: TransactionsActivity,
            startTimeRef: Ref.ObjectRef<Long?>,
            endTimeRef: Ref.ObjectRef<Long?>,
            filterKey: String,
            filterValue: String,
            requestKey: String,
            result: Bundle,
        ) {
            when (filterKey) {
                "date" -> {
                    // A missing or zero time leaves the previous range in place, yet the list
                    // still restarts below.
                    val time = result.getLong("date", 0L)
                    if (time > 0) {
                        // Moves the time to the first of its month at 00:00:00.000 in the device
                        // time zone; a time on the 17th at 15:42 becomes the 1st at midnight.
                        val calendar = java.util.Calendar.getInstance().apply {
                            timeInMillis = time
                            set(java.util.Calendar.DAY_OF_MONTH, 1)
                            set(java.util.Calendar.HOUR_OF_DAY, 0)
                            set(java.util.Calendar.MINUTE, 0)
                            set(java.util.Calendar.SECOND, 0)
                            set(java.util.Calendar.MILLISECOND, 0)
                        }
                        startTimeRef.element = calendar.timeInMillis
                        // The end bound comes from TimeUtils.getLastTimestampByMonth on the
                        // untouched time.
                        endTimeRef.element = com.belvivia.moss.sdk.util.TimeUtils.getLastTimestampByMonth(time)
                    }
                }
                else -> activity.typeFilter = result.getString("type", filterValue).ifEmpty { null }
            }
            // Runs for both keys, so any filter change reloads from page 1.
            refreshTransactions(activity, startTimeRef, endTimeRef, activity.binding.refreshLayout)
        }
    }
}
