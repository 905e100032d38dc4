/*
 * Pages through the user's sent red packets for one chosen year. loadPacketHistory turns the
 * chosen time into the year's start and end, fetches "red_envelope" transactions 20 at a time and
 * fills a two-type list whose first row shows the year. onHistoryResult takes a new year from the
 * filter and refreshes. The year (a time in milliseconds) and the page number live in Ref boxes
 * made in initView and passed to both static functions, so every handler shares them. Loading
 * begins with the refresh() call at the end of initView.
 */
package com.belvivia.moss.wallet.red_packet

import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import app.wallet.list.RedPacketDetailReceiveUserLayout
import app.wallet.list.RedPacketHistoryYearLayout
import app.wallet.list.WalletClickHandler
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.databinding.ActivityPacketDetailBinding
import com.belvivia.moss.wallet.databinding.RecyclerRedPacketDetailItemReceiveUserBinding
import com.belvivia.moss.wallet.model.RedPacketHistoryYear
import com.belvivia.moss.wallet.model.RedPacketUser
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import android.widget.TextView
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Calendar

/**
 * The red packets the user sent in one year, newest first, a page at a time: the year row on top
 * opens the year filter (PacketYearFilterFragment), a packet row its detail (red_packet_detail).
 */
class PacketHistoryActivity : BaseActivity<StateViewModel<Any>, ActivityPacketDetailBinding>() {

    /**
     * Set in initView; loadPacketHistory replaces or appends its models, so it must exist before
     * the first load.
     */
    lateinit var adapter: BindingAdapter

    override fun inflateBinding(): ActivityPacketDetailBinding = ActivityPacketDetailBinding.inflate(layoutInflater)

    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): StateViewModel<Any> = ViewModelProvider(this)[StateViewModel::class.java] as StateViewModel<Any>

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_grp_packet_history_page_title, false) { onBackPressed() }
        // Starts at the current time, so the history opens on the current year.
        val year = Ref.LongRef().apply { element = System.currentTimeMillis() }
        val page = Ref.IntRef().apply { element = 1 }
        adapter = binding.recyclerView.linear().setup {
            addType<RedPacketHistoryYear>(RedPacketHistoryYearLayout(2))
            addType<RedPacketUser>(RedPacketDetailReceiveUserLayout(2))
            onBind {
                // A year row shows only the calendar year of its stored time, in the default time
                // zone.
                when (val model = getModel<Any?>()) {
                    is RedPacketHistoryYear -> itemView.findViewById<TextView>(R.id.recycler_red_packet_history_item_year_text)?.text =
                        Calendar.getInstance().apply { timeInMillis = model.year }.get(Calendar.YEAR).toString()
                    is RedPacketUser -> getBinding<RecyclerRedPacketDetailItemReceiveUserBinding>().apply {
                        name.text = model.name.orEmpty()
                        amount.text = "${model.amount.orEmpty()} ${model.symbol.orEmpty()}"
                        time.text = TimeUtils.getYYYYMMDDHHmmByMs(model.createdAt)
                    }
                }
            }
            onClick(R.id.recycler_red_packet_history_item_year_text) { WalletClickHandler(this@PacketHistoryActivity, 0).invoke(this, null) }
            onClick(R.id.red_packet_receive_user_name, R.id.red_packet_receive_user_amount) { WalletClickHandler(this@PacketHistoryActivity, 1).invoke(this, null) }
        }
        // Refresh and load-more share one function, which tells them apart by the layout's state.
        binding.refreshLayout.onRefresh { loadPacketHistory(this@PacketHistoryActivity, year, page, this) }
        binding.refreshLayout.onLoadMore { loadPacketHistory(this@PacketHistoryActivity, year, page, this) }
        // Registered with this activity as owner, so results are delivered only while it is at
        // least started.
        supportFragmentManager.setFragmentResultListener("PacketYearFilterFragment", this) { key, bundle ->
            onHistoryResult(year, page, this, key, bundle)
        }
        binding.refreshLayout.refresh()
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {
        /**
         * Loads the page after [page] of the packets sent in the year of [year] (the first page on
         * a refresh, which puts the year row first).
         */
        @JvmStatic
        fun loadPacketHistory(activity: PacketHistoryActivity, year: Ref.LongRef, page: Ref.IntRef, layout: PageRefreshLayout) {
            // Any refresh, or a call while no load-more is running, restarts at page 1; during
            // load-more the page keeps the value left by the last success.
            if (layout.isRefreshing || !layout.isLoading) page.element = 1
            // Captured before the request, so a first page's answer replaces the list and adds the
            // year row.
            val first = page.element == 1
            val end = TimeUtils.getLastTimestampByYear(year.element)
            // Start of the year: the first day at 00:00:00.000 in the default time zone.
            val start = Calendar.getInstance().apply {
                timeInMillis = year.element
                set(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            activity.lifecycleScope.launch {
                // A failed request finishes the layout as failed and leaves page unchanged, so the
                // next try asks for the same page.
                WalletApi.fetchTransactions(null, "red_envelope", start, end, page.element, 20)
                    .catchApiHttpException { layout.finish(false) }
                    .collect { data ->
                        val rows = ArrayList<Any?>()
                        if (first) rows.add(RedPacketHistoryYear(year.element))
                        data.items.mapTo(rows) {
                            RedPacketUser(it.toPubkey, null, null, it.amount, it.symbol, it.orderId, it.createdAt, true)
                        }
                        if (first) activity.adapter.models = rows else activity.adapter.addModels(rows)
                        // Example: a refresh returning 20 items sets 21 rows (the year plus 20),
                        // page goes from 1 to 2 and more may load; a later load-more of 7 items
                        // appends 7 and ends paging.
                        page.element++
                        layout.finish(true, data.items.size == 20)
                    }
            }
        }

        /** The year filter's answer: the history of the year picked ("year", a time in it). */
        @JvmStatic
        fun onHistoryResult(year: Ref.LongRef, page: Ref.IntRef, activity: PacketHistoryActivity, requestKey: String, bundle: Bundle) {
            // A bundle without "year" keeps the current year.
            year.element = bundle.getLong("year", year.element)
            page.element = 1
            // refresh() runs the onRefresh handler, which reloads from page 1 with the new year.
            activity.binding.refreshLayout.refresh()
        }
    }
}
