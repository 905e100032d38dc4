/*
 * Shows the current wallet's accounts for picking, optionally only withdrawal addresses. The list
 * holder is made without a launcher and with its flag set, unlike on the address book page. Adding
 * an entry opens AccountActivity, and the list reloads when that page returns.
 */
package com.belvivia.moss.wallet.settings.account

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import app.wallet.list.AccountListAdapterHolder
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.databinding.ActivityAccountListBinding
import com.belvivia.moss.wallet.model.WalletAccountType
import com.belvivia.moss.wallet.settings.account.vm.SelectAccountVM
import kotlinx.coroutines.launch
import wallet.cache.WalletCache

/**
 * Picks an account of the address book; "type" "address" shows withdrawal addresses only. The
 * pick goes back with result code 6710886 and "account_result_data" (AccountListHandler).
 */
class SelectAccountActivity : BaseActivity<SelectAccountVM, ActivityAccountListBinding>() {

    /**
     * Reloads whatever result the add page gives.
     */
    private val addResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { load() }

    override fun inflateBinding(): ActivityAccountListBinding = ActivityAccountListBinding.inflate(layoutInflater)

    override fun createViewModel(): SelectAccountVM = ViewModelProvider(this)[SelectAccountVM::class.java]

    /**
     * Uses an empty wallet id when no wallet is cached.
     */
    private fun load() = viewModel.loadAccounts(WalletCache.getCurrent()?.walletId.orEmpty())

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_account_page_title, false) { finish() }
        // Any other or missing "type" shows every account.
        val onlyAddresses = intent.getStringExtra("type") == "address"
        val list = AccountListAdapterHolder(null, binding.recyclerView, true)
        // In address mode a new entry is an address (type 2); otherwise it is a pubkey (type 1).
        binding.addButton.setClickAction { addResult.launch(AccountActivity.createIntent(if (onlyAddresses) 2 else 1, this)) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { state ->
                    if (state is UiState.Success) {
                        list.adapter.models = state.data.filter {
                            // In address mode an entry whose type is unknown to WalletAccountType
                            // is left out too.
                            !onlyAddresses || WalletAccountType.valueOfType(it.type) == WalletAccountType.ADDRESS
                        }
                    }
                }
            }
        }
        // The first load; later ones come from addResult.
        load()
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)
}
