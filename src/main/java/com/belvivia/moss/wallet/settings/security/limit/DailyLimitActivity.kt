/*
 * The list shows the amounts offered by the verify config from DailyLimitVM, and a tap marks one
 * as selected. Confirm hands the selected amount and the config's symbol to the edit_daily_limit
 * service together with a listener, then starts the verification flow under the same name. Success
 * closes the page and errors are toasted. config and selected are shared by binding, loading and
 * submit.
 */
package com.belvivia.moss.wallet.settings.security.limit

import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import callback.RequestCallback
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.databinding.ActivityDailyLimitBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemDailyLimitBinding
import com.belvivia.moss.wallet.model.VerifyConfigData
import com.belvivia.moss.wallet.model.VerifyPassAmountReq
import com.belvivia.moss.wallet.spi.EditDailyLimitService
import com.belvivia.moss.wallet.vm.DailyLimitVM
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.service.service
import flows.DisableFlows
import kotlinx.coroutines.launch
import verify.SecureActionService

/**
 * Sets the verify amount: transfers and red packets up to it need no PIN or 2FA code. The choice is
 * signed through the "edit_daily_limit" secure action.
 */
class DailyLimitActivity : BaseActivity<DailyLimitVM, ActivityDailyLimitBinding>() {

    /**
     * Kept from the latest successful load for the symbol shown on each row and sent with the
     * choice.
     */
    private var config: VerifyConfigData? = null
    private var selected: String? = null

    override fun inflateBinding(): ActivityDailyLimitBinding = ActivityDailyLimitBinding.inflate(layoutInflater)

    override fun createViewModel(): DailyLimitVM = ViewModelProvider(this)[DailyLimitVM::class.java]

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_security_vf_amount_page_title, false) { finish() }
        val adapter = binding.recyclerView.linear().setup {
            addType<String>(R.layout.recycler_item_daily_limit)
            onBind {
                val amount = getModel<String>()
                getBinding<RecyclerItemDailyLimitBinding>().amountText.apply {
                    // Example: amount 500 with symbol ABC shows "500 ABC"; with no config loaded,
                    // only the amount and a space show.
                    text = "$amount ${config?.symbol.orEmpty()}"
                    isSelected = amount == selected
                }
            }
            onClick(R.id.daily_limit_amount) {
                selected = getModel<String>()
                // Redraws every row so the earlier choice loses its mark.
                notifyDataSetChanged()
            }
        }
        binding.confirmButton.setClickAction { submit() }
        lifecycleScope.launch {
            // CREATED keeps the collection running from creation until the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiStateFlow.collect { state ->
                    if (state is UiState.Success) {
                        val data = state.data as VerifyConfigData
                        config = data
                        // A choice the user already made survives a new load; only an empty choice
                        // takes the server's current amount.
                        selected = selected ?: data.amount
                        // A config without amounts shows an empty list.
                        adapter.models = data.amounts.orEmpty()
                    } else if (state is UiState.Error) {
                        Toaster.show(state.e.message)
                    }
                }
            }
        }
        // Starts the load; its result reaches the screen only through the collector above.
        viewModel.verifyConfig()
    }

    private fun submit() {
        // Confirm does nothing until an amount is chosen or loaded.
        val amount = selected ?: return
        // Also returns quietly if no edit_daily_limit service is registered.
        val edit = service(SecureActionService::class, "edit_daily_limit") as EditDailyLimitService? ?: return
        // The listener is registered before the flow starts, since the signed call's outcome is
        // passed to the listener registered with the service.
        edit.register(this, VerifyPassAmountReq(amount, config?.symbol), object : RequestCallback {
            override fun onSuccess(result: Any) {
                finish()
            }

            override fun onError(error: UiError) {
                Toaster.show(error.message)
            }
        })
        DisableFlows.start(this, "edit_daily_limit")
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object Navigator {
        fun createIntent(context: Context): Intent = Intent(context, DailyLimitActivity::class.java)
    }
}
