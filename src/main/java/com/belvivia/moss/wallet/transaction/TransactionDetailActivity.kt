/*
 * Shows one transaction in a RedPacketDetailRenderer list. A transfer or withdrawal result passed
 * as a parcelable is shown as is, with no loading. Otherwise two collectors start before the view
 * model is asked for the detail of transactionId(). A withdrawal awaiting confirmation also gets a
 * confirm button; confirmWithdraw then registers the request with the "withdrawal" secure action
 * service and starts the verify flow.
 */
package com.belvivia.moss.wallet.transaction

import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.wallet.list.RedPacketDetailRenderer
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.wallet.databinding.ActivityTransactionDetailBinding
import com.belvivia.moss.wallet.model.TransactionButton
import com.belvivia.moss.wallet.model.TransferSuccessInformation
import com.belvivia.moss.wallet.model.WithdrawReq
import com.belvivia.moss.wallet.spi.WithdrawalService
import com.xiaojinzi.component.impl.service.service
import flows.DisableFlows
import verify.SecureActionService
import com.belvivia.moss.wallet.model.WithdrawInformation
import com.belvivia.moss.wallet.model.WithdrawingInformation
import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch

/**
 * One transaction: a transfer (both sides, accept while it waits), a red packet order, or a
 * deposit or withdrawal with its rows. Opened with the transaction's id ("orderId"), or with a
 * transfer's or withdrawal's result that is shown as it is.
 */
@RouterAnno(path = "/transaction")
class TransactionDetailActivity : BaseActivity<TransactionDetailViewModel, ActivityTransactionDetailBinding>() {

    /**
     * Created in initView; detailList() throws if called before that.
     */
    private lateinit var renderer: RedPacketDetailRenderer

    override fun inflateBinding(): ActivityTransactionDetailBinding =
        ActivityTransactionDetailBinding.inflate(layoutInflater)

    override fun createViewModel(): TransactionDetailViewModel =
        ViewModelProvider(this)[TransactionDetailViewModel::class.java]

    /** The transaction shown; a notification passes it as "id", a chat's transfer row under "". */
    fun transactionId(): String? = intent.getStringExtra("orderId") ?: intent.getStringExtra("id") ?: intent.getStringExtra("")

    /** Where the screen was opened from, e.g. "type_transaction_list". */
    fun source(): String? = intent.getStringExtra("source")

    fun groupId(): String? = intent.getStringExtra("groupId")

    fun invoiceNo(): String? = intent.getStringExtra("invoiceNo")

    fun detailList(): RedPacketDetailRenderer = renderer

    /**
     * Read again on each call, so confirmWithdraw sees the same extra that initView rendered.
     */
    fun getWithdrawInformation(): WithdrawInformation? = intent.getParcelableExtra("withdrawInformation")

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_txs_detail_page_title, false) { finish() }
        renderer = RedPacketDetailRenderer(this, binding.recyclerView)
        renderer.subtitle = source()

        val success = intent.getParcelableExtra<TransferSuccessInformation>("transferSuccessInformation")
        val withdrawing = intent.getParcelableExtra<WithdrawingInformation>("withdrawingInformation")
        val withdraw = getWithdrawInformation()
        // Checked in this order; only when none of the three extras is present is anything
        // fetched.
        when {
            success != null -> renderer.adapter.models = listOf(success)
            withdrawing != null -> renderer.adapter.models = listOf(withdrawing)
            withdraw != null -> renderer.adapter.models =
                listOf(withdraw, TransactionButton(R.string.crypto_wallet_withdraw_cfm_page_confirm_btn))
            else -> {
                // Both collectors start before loadDetail because the view model's flows keep no
                // replay, and an emission with no collector is lost.
                lifecycleScope.launch { observeTransactionDetail(this@TransactionDetailActivity) }
                lifecycleScope.launch { LoadDataLifecycleCoroutine(this@TransactionDetailActivity).load() }
                viewModel.loadDetail(transactionId())
            }
        }
    }

    /**
     * Signs the withdrawal being confirmed through the "withdrawal" secure action; its result
     * reaches WithdrawalResultCallback.
     */
    fun confirmWithdraw() {
        val info = getWithdrawInformation() ?: return
        // Returns quietly if no service is registered under "withdrawal" or it is not a
        // WithdrawalService.
        val withdrawal = service(SecureActionService::class, "withdrawal") as WithdrawalService? ?: return
        // The body is built from the withdrawal being shown, so the amount, network and address
        // signed are exactly those on screen.
        withdrawal.register(
            this,
            WithdrawReq(info.currency, info.withdrawAmount, info.withdrawNetwork, info.withdrawAddress),
            WithdrawalResultCallback(this),
        )
        // Started after register, so the "withdrawal" service already holds the request when this
        // flow starts.
        DisableFlows.start(this, "withdrawal")
    }

    /**
     * The bottom inset is dropped; the other three are kept.
     */
    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {
        // Sets only "orderId" and "source", so the screen always takes the fetch path.
        fun createIntent(context: Context, orderId: String, source: String): Intent =
            Intent(context, TransactionDetailActivity::class.java)
                .putExtra("orderId", orderId)
                .putExtra("source", source)
    }
}
