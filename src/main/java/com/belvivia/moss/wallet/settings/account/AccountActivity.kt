/*
 * Adds or edits an entry of the wallet's account book. initView resolves the account type from the
 * intent, fills the fields from a passed account and sends the contact text to AccountVM on save.
 * It then collects the view model's events: loading shows the spinner, success returns RESULT_OK
 * and closes, and an error shows its message as a toast. createIntent sets only the type, so it
 * never passes an account.
 */
package com.belvivia.moss.wallet.settings.account

import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.databinding.ActivityAccountBinding
import com.belvivia.moss.wallet.model.WalletAccount
import com.belvivia.moss.wallet.model.WalletAccountType
import com.belvivia.moss.wallet.settings.account.vm.AccountVM
import com.hjq.toast.Toaster
import kotlinx.coroutines.launch
import wallet.cache.WalletCache

/**
 * Adds an account to the wallet's address book: "args_type" 1 is a Nostr pubkey (npub), 2 a
 * withdrawal address, 3 shows "args_account" to edit. Ends with RESULT_OK once saved.
 */
class AccountActivity : BaseActivity<AccountVM, ActivityAccountBinding>() {

    override fun inflateBinding(): ActivityAccountBinding = ActivityAccountBinding.inflate(layoutInflater)

    override fun createViewModel(): AccountVM = ViewModelProvider(this)[AccountVM::class.java]

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_account_page_title, false) { finish() }
        val account = intent.getParcelableExtra<WalletAccount>("args_account")
        // A missing "args_type" defaults to 2, so any unknown value means a withdrawal address.
        val type = when (intent.getIntExtra("args_type", 2)) {
            1 -> WalletAccountType.PUBKEY
            // Type 3 takes the passed account's own type, falling back to an address when that
            // type is missing or unknown.
            3 -> WalletAccountType.valueOfType(account?.type) ?: WalletAccountType.ADDRESS
            else -> WalletAccountType.ADDRESS
        }
        account?.let {
            binding.nameInput.setText(it.contactNickname)
            // The address wins over the pubkey when both are set.
            binding.contactInput.setText(it.contactAddress ?: it.contactPubkey)
        }
        binding.saveButton.setClickAction {
            // An empty wallet id is sent when no wallet is cached.
            val walletId = WalletCache.getCurrent()?.walletId.orEmpty()
            viewModel.createAccount(walletId, type, binding.contactInput.text.toString())
        }
        lifecycleScope.launch {
            // Collects until the activity is destroyed, so events that arrive while it is stopped
            // are still handled.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { state ->
                    when (state) {
                        is UiState.Loading -> showLoading(true)
                        is UiState.Success -> {
                            dismissLoading()
                            // Tells the caller that the save went through.
                            setResult(RESULT_OK)
                            finish()
                        }
                        is UiState.Error -> {
                            dismissLoading()
                            Toaster.show(state.e.message)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {
        fun createIntent(type: Int, context: Context): Intent =
            Intent(context, AccountActivity::class.java).putExtra("args_type", type)
    }
}
