/*
 * Lists who opened a packet, loading pages from PacketDetailVM. One page counter in a Ref.IntRef
 * is shared by the refresh handler, the load-more handler and collectPacketDetailState, which also
 * gets the list binder, so all of them see the same page number. The collector is launched before
 * the first load so it is already waiting on the view model's flow.
 */
package com.belvivia.moss.wallet.red_packet

import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import app.base.BaseActivity
import app.wallet.list.TransactionHeaderBinder
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.wallet.databinding.ActivityPacketDetailBinding
import com.belvivia.moss.wallet.red_packet.vm.PacketDetailVM
import com.drake.brv.PageRefreshLayout
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Who opened a red packet ("orderId") and what each got, a page at a time. */
@RouterAnno(path = "/red_packet_detail")
class PacketDetailActivity : BaseActivity<PacketDetailVM, ActivityPacketDetailBinding>() {

    override fun inflateBinding(): ActivityPacketDetailBinding = ActivityPacketDetailBinding.inflate(layoutInflater)

    override fun createViewModel(): PacketDetailVM = ViewModelProvider(this)[PacketDetailVM::class.java]

    fun orderId(): String = intent.getStringExtra("orderId").orEmpty()

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_grp_packet_detail_page_title, false) { finish() }
        // A mutable box, so the lambdas and the static onRefresh can change one counter.
        val page = Ref.IntRef().apply { element = 1 }
        val list = TransactionHeaderBinder(binding.recyclerView)
        binding.refreshLayout.onRefresh { onRefresh(this@PacketDetailActivity, page, this) }
        // Requests page.element as it stands, without advancing it.
        binding.refreshLayout.onLoadMore { viewModel.load(orderId(), page.element) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { collectPacketDetailState(this@PacketDetailActivity, list, page) }
        }
        showLoading(true)
        viewModel.load(orderId(), page.element)
    }

    /**
     * Left, top and right insets are kept; the bottom one is dropped.
     */
    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {
        /** Loads the first page again. */
        @JvmStatic
        fun onRefresh(activity: PacketDetailActivity, page: Ref.IntRef, layout: PageRefreshLayout) {
            // Reset first, so a later load-more continues from page 1.
            page.element = 1
            activity.viewModel.load(activity.orderId(), 1)
        }
    }
}
