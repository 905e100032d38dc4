/*
 * Sets up the toolbar, the row list and the tools menu in initView, then starts two coroutines in
 * the activity's lifecycle scope that are handed this activity and end when it is destroyed. The
 * rows live in tips; loadData on the view model runs on every resume, on refreshWallet and
 * whenever a page opened through the tools menu returns.
 */
package com.belvivia.moss.wallet

import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.wallet.databinding.ActivityWalletDashboardBinding
import com.belvivia.moss.wallet.vm.WalletDashboardVM
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch
import wallet.WalletToolsPopup

/**
 * The wallet's home: the total value, every asset with its balance, and tips about the wallet's
 * security. The more button opens the wallet's tools (security, preferences, accounts,
 * agreements). The data is loaded again each time the page comes back.
 */
@RouterAnno(path = "/dashboard")
class WalletDashboardActivity : BaseActivity<WalletDashboardVM, ActivityWalletDashboardBinding>() {

    /** The rows and their adapter; null until the views are set up. */
    var tips: WalletHomeList? = null

    /**
     * Registered as a field because result launchers must be registered before the activity is
     * started; any result, OK or cancelled, reloads the data.
     */
    private val refreshResult = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        viewModel.loadData()
    }

    override fun inflateBinding(): ActivityWalletDashboardBinding = ActivityWalletDashboardBinding.inflate(layoutInflater)

    override fun createViewModel(): WalletDashboardVM = ViewModelProvider(this)[WalletDashboardVM::class.java]

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_dashboard_title, false) { finish() }
        tips = WalletHomeList(this, binding.recyclerView)
        binding.moreButton.setClickAction {
            // The popup gets the launcher, so the pages it opens report back through
            // refreshResult.
            WalletToolsPopup(this, refreshResult).showAsDropDown(it)
        }
        // The two jobs run side by side in separate coroutines; neither waits for the other.
        lifecycleScope.launch { WalletDashboardLoadDataJob(this@WalletDashboardActivity) }
        lifecycleScope.launch { WalletDashboardFinanceLoadJob(this@WalletDashboardActivity) }
    }

    /** Loads the balances again, as a screen this one opened asks when it comes back with a change. */
    fun refreshWallet() = viewModel.loadData()

    override fun onResume() {
        super.onResume()
        // Also runs on the first show, which is why initView starts no load of its own.
        viewModel.loadData()
    }

    /**
     * The top and side insets are kept and the bottom one is returned as 0.
     */
    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)
}
