/*
 * Shows wallet preferences as two views in one activity: a menu with a currency item and a
 * hide-zero-balance switch, and a currency list. onCreate loads the current user, then
 * initPreferences wires up the views and starts a currency fetch, which CurrencyFlowCollector
 * feeds into the lazily built currencyAdapter. The switch and a currency pick both change the
 * shared user, save it through UserProfileManager and set RESULT_OK.
 */
package com.belvivia.moss.wallet.settings

import android.app.Activity
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.CurrencyData
import com.drake.brv.BindingAdapter
import wallet.cache.WalletConfigCache
import app.wallet.flow.WalletApi
import com.belvivia.moss.wallet.databinding.ActivityPerferencesBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemCurrencyBinding
import kotlinx.coroutines.launch
import app.base.BaseBindingActivity

class PreferencesActivity : BaseBindingActivity<ActivityPerferencesBinding>() {

    /**
     * Filled in onCreate before initPreferences runs, and stays null when UserProfileManager has
     * no current user; the menu controls then save nothing.
     */
    var user:User? = null

    // Adapter for the currency list shown on the currency page
    val currencyAdapter: BindingAdapter by lazy {
        // Built on first access, which also attaches it to the recycler, so the collector's first
        // emit is what installs the adapter.
        BindingAdapter().apply {
            addType<SelectWrapper<CurrencyData>>(R.layout.recycler_item_currency)
            onBind {
                val item = getModel<SelectWrapper<CurrencyData>>()
                getBinding<RecyclerItemCurrencyBinding>().apply {
                    currencyName.text = item.data.currency
                    currencySelected.visibility = if (item.isSelected) android.view.View.VISIBLE else android.view.View.INVISIBLE
                }
            }
            // Choosing a currency makes it the wallet's currency of this user.
            onClick(R.id.currency_item) {
                val currency = getModel<SelectWrapper<CurrencyData>>().data.currency
                user?.let {
                    it.walletSymbol = currency
                    UserProfileManager.setCurrentUser(it)
                    setResult(Activity.RESULT_OK)
                }
                // Runs even without a user, closing the screen with no result set.
                finish()
            }
        }.also { binding.preferencesRecycler.adapter = it }
    }

    companion object {

        const val defaultValue = 0
    }

    override fun inflateBinding() = ActivityPerferencesBinding.inflate(layoutInflater)

    /**
     * Keeps the left, top and right system bar insets but sets the bottom inset to zero.
     */
    override fun applyWindowInsets(systemBars: Insets) = Insets.of(systemBars.left, systemBars.top, systemBars.right, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentUser = UserProfileManager.getCurrentUser()
        this.user = currentUser
        initPreferences()
    }


    fun initPreferences() {
        ImageUtils.show(binding.preferencesLayout)
        ImageUtils.hide(binding.preferencesRecycler)
        binding.preferencesToolbar.setupBackTitle(R.string.crypto_wallet_preference_page_title, true) { finish() }

        // The user's symbol is overwritten with the cached default every time the screen opens. It
        // stays in memory until a currency pick or the switch saves the user. The collector also
        // uses it to choose the selected row.
        this.user?.walletSymbol = WalletConfigCache.getDefaultSymbol()

        binding.preferencesCurrency.setItemRes(R.string.crypto_wallet_preference_page_currency_menu_title, this.user?.walletSymbol.orEmpty())
        val padding = DimenUtils.dp2px(16)
        binding.preferencesCurrency.setPadding(padding, padding, DimenUtils.dp2px(8), padding)
        // Tapping the currency item swaps to the list view inside the same activity. Its back
        // title then finishes the activity instead of returning to the menu.
        ImageUtils.setClickAction(binding.preferencesCurrency) {
            ImageUtils.show(binding.preferencesRecycler)
            ImageUtils.hide(binding.preferencesLayout)
            binding.preferencesToolbar.setupBackTitle(R.string.crypto_wallet_preference_currency_page_title, true) { finish() }
        }

        binding.preferencesHideZero.setSwitchItem(R.string.crypto_wallet_preference_page_zero_balance_title, this.user?.isWalletHideZero == true) {
            this.user?.isWalletHideZero = it
            this.user?.let {
                setResult(Activity.RESULT_OK)
                UserProfileManager.setCurrentUser(it)
            }
        }

        // Collected in lifecycleScope, so the fetch is cancelled when the activity is destroyed;
        // the handler passed to catchApiHttpException is empty.
        lifecycleScope.launch {
            WalletApi.fetchCurrencies()
                    .catchApiHttpException{}
                    .collect(CurrencyFlowCollector(this@PreferencesActivity))
        }

    }


}
