/*
 * Sets up the toolbar and the entry click, starts a coroutine that runs the load job while the
 * activity is at least created, and then asks the view model to load once. A click on the entry
 * goes through WalletServiceItemHandler with kind 0.
 */
package com.belvivia.moss.wallet

import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.wallet.databinding.ActivityWalletServiceBinding
import com.belvivia.moss.wallet.vm.WalletServiceVM
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch

/**
 * The wallet's entry page ("wallet/"): the wallet's finance services, and the way into the
 * wallet's dashboard, which first asks for the service agreement when it is not signed yet.
 */
@RouterAnno(path = "/")
class WalletServiceActivity : BaseActivity<WalletServiceVM, ActivityWalletServiceBinding>() {

    override fun inflateBinding(): ActivityWalletServiceBinding = ActivityWalletServiceBinding.inflate(layoutInflater)

    override fun createViewModel(): WalletServiceVM = ViewModelProvider(this)[WalletServiceVM::class.java]

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_service_page_title, false) { finish() }
        // A new handler is made on each click and called with the clicked view.
        binding.walletEntry.setClickAction { WalletServiceItemHandler(this, 0).invoke(it) }
        lifecycleScope.launch {
            // With CREATED the job starts once the activity is created and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) { WalletServiceLoadDataJob(this@WalletServiceActivity) }
        }
        // Loaded only here; unlike the dashboard, coming back to this page does not reload.
        viewModel.loadData()
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)
}
