/*
 * Drives the delete-wallet-account screen. setupViews wires the toolbar and two
 * ActionClickListener instances, which read and write confirmChecked and the binding. Notices come
 * from two sources in order: a JSON list cached in preferences, shown at once, and then the view
 * model's accounts flow, whose UiStateCollector replaces and re-caches them. The profile fetch and
 * the account load start last, after the collector is in place.
 */
package com.belvivia.moss.wallet.settings.account.delete

import app.wallet.list.HomeAdapterBinder
import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.wallet.settings.account.vm.DeleteWalletAccountVM
import com.belvivia.moss.wallet.databinding.ActivityDeleteWalletAccountBinding
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider
import androidx.lifecycle.ViewModelProvider

class DeleteWalletAccountActivity : BaseActivity<DeleteWalletAccountVM, ActivityDeleteWalletAccountBinding>() {

    /**
     * Shared with ActionClickListener mode 0, which flips this flag and enables the confirm button
     * to match. It starts unticked.
     */
    var confirmChecked = false

    override fun createViewModel(): DeleteWalletAccountVM {
       return ViewModelProvider(this)[DeleteWalletAccountVM::class.java]
    }

    override fun inflateBinding(): ActivityDeleteWalletAccountBinding {
        return ActivityDeleteWalletAccountBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.deleteWalletAccountToolbar.setBackIconRes(R.drawable.ic_back_close, {
            onBackPressed()
        })
        binding.deleteWalletAccountToolbar.setTitleAndBack(getStr(R.string.crypto_wallet_tokark_acct_termination_page_title), false)

        binding.llDeleteWalletAccount.setClickAction(ActionClickListener(this, 0))

        binding.confirmDeleteWalletAccount.setClickAction(ActionClickListener(this, 1))

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled once the
            // activity is destroyed.
            repeatOnLifecycle(
                Lifecycle.State.CREATED
            ) {
                viewModel.accountsFlow.collect(UiStateCollector<Any>(this@DeleteWalletAccountActivity))
            }
        }

        // Show the cached notices until fresh ones arrive
        val alert = PreferenceStoreProvider.get().getString("delete_wallet_account_alert", "")
        // An empty string means nothing is cached, so parsing is skipped.
        if (alert.isNotEmpty()) {
            try {
                // Malformed JSON is logged and yields null. A null or empty list shows nothing,
                // which leaves the list as it was.
                val res = try {
                    val adapter = MoshiUtil.moshiBuild.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                    adapter.fromJson(alert)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
                if (!res.isNullOrEmpty()) {
                    showNotices(res)
                }
            } catch (e: Exception) {
                L.e(e.message)
            }
        }
        viewModel.fetchWalletUserProfile()
        viewModel.loadAccounts()
    }

    /**
     * Builds the list with the termination tip first and each notice after it, null entries
     * included, then hands it to a new HomeAdapterBinder on rvContent.
     */
    fun showNotices(notices: List<String?>) {
        val list = mutableListOf<Any?>()
        list.add(getStr(R.string.crypto_wallet_tokark_acct_termination_notice_tip))
        list.addAll(notices)
        HomeAdapterBinder(binding.rvContent).adapter.models = list
    }

    /**
     * Keeps the left, top and right insets and zeroes the bottom one, so (0, 48, 0, 24) becomes
     * (0, 48, 0, 0).
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        with(insets) {
            return Insets.of(left, top, right, 0)
        }
    }

    object IntentFactory {

        fun createIntent(context: Context): Intent =
            Intent(context, DeleteWalletAccountActivity::class.java)

    }

    companion object {

        const val index = 0

    }
}
