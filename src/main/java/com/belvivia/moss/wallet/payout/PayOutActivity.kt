/*
 * Withdraw screen for one asset. Each address change is sent to PayOutVM for checking, typed
 * amounts go to updateAmount, and the fee comes from the rule loaded into entryState. These paths
 * share address, addressValid, withdrawAmount, receivedAmount and fee, and they end in
 * refreshSubmitState. It enables confirm only with an address marked valid, a positive received
 * amount and a withdrawal within the balance. The amount title's text decides whether the typed
 * amount is the one withdrawn or the one received. Confirm packs the amounts into
 * WithdrawInformation for TransactionDetailActivity.
 */
package com.belvivia.moss.wallet.payout

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.ActivityPayOutBinding
import com.belvivia.moss.wallet.model.WalletAccount
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.model.WithdrawInformation
import com.belvivia.moss.wallet.payout.vm.PayOutVM
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Pays an amount of one currency ("walletAsset") out to an address: the address is checked, the
 * fee shown, and either the amount withdrawn or the amount received can be typed. Confirming
 * opens the withdrawal's confirmation (TransactionDetailActivity), where it is signed.
 */
class PayOutActivity : BaseActivity<PayOutVM, ActivityPayOutBinding>() {

    /**
     * Marked for injection with AttrValueAutowiredAnno. While it is null, the symbol reads as
     * empty, the balance as 0 and the scale as 2 throughout.
     */
    @AttrValueAutowiredAnno
    var walletAsset: WalletAsset? = null

    /** Set when the amount field is filled by the app, so its watcher leaves it alone once. */
    var skipNextAmountChange = false

    private var address: String = ""
    private var withdrawAmount: BigDecimal = BigDecimal.ZERO
    private var receivedAmount: BigDecimal = BigDecimal.ZERO
    private var fee: BigDecimal = BigDecimal.ZERO
    /**
     * Written only by setAddress, which clears it, and by setFieldError for the address field.
     */
    private var addressValid = false

    /** Results of the QR scanner and the address book: the address they give. */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        // A pick from the address book comes before a scanner result in the "result" extra.
        // setText fires the field's text watchers just like typing does.
        val picked = data.getParcelableExtra<WalletAccount>("account_result_data")?.contactAddress
            ?: data.getStringExtra("result")
        picked?.let { binding.addressInput.setText(it) }
    }

    override fun inflateBinding(): ActivityPayOutBinding = ActivityPayOutBinding.inflate(layoutInflater)

    override fun createViewModel(): PayOutVM = ViewModelProvider(this)[PayOutVM::class.java]

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_withdraw_page_title, false) { finish() }
        binding.addressInput.addTextChangedListener(AddressTextWatcher(this))
        binding.amountInput.addTextChangedListener(AmountTextWatcher(this))
        // The second argument tells PayOutClickListener which action the view runs, 0 to 6.
        ImageUtils.setClickAction(binding.detailsToggle, PayOutClickListener(this, 0))
        ImageUtils.setClickAction(binding.switchAmountButton, PayOutClickListener(this, 1))
        ImageUtils.setClickAction(binding.confirmButton, PayOutClickListener(this, 2))
        ImageUtils.setClickAction(binding.addressScanButton, PayOutClickListener(this, 3))
        ImageUtils.setClickAction(binding.addressBookButton, PayOutClickListener(this, 4))
        ImageUtils.setClickAction(binding.addressClearButton, PayOutClickListener(this, 5))
        ImageUtils.setClickAction(binding.addressPasteButton, PayOutClickListener(this, 6))
        // Each collector runs in its own coroutine, so one collect that keeps suspending does not
        // hold up the others.
        lifecycleScope.launch { loadErrorState() }
        lifecycleScope.launch { loadVerifyAddress() }
        lifecycleScope.launch {
            viewModel.entryState.collect { state ->
                if (state is UiState.Success) {
                    // The first fee rule whose symbol equals the asset's symbol. With no match, no
                    // withdrawFee, or a value that does not parse, the fee stays zero.
                    val rule = state.data.userInfoList.firstOrNull { it.symbol == walletAsset?.symbol }?.withdrawFee
                    fee = rule?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    setFeeText(fee.toPlainString())
                    // Reapplies the new fee to the stored amount of the side being typed, e.g. a
                    // withdrawal of 10 with a fee of 0.5 shows 9.50 received at scale 2.
                    if (!binding.amountInput.text.isNullOrEmpty()) updateAmount(if (typesWithdrawal()) withdrawAmount else receivedAmount)
                }
            }
        }
        // Called after the collector above is launched. Since entryState is a StateFlow, the
        // collector gets its latest value either way.
        viewModel.loadData()
    }

    /** A typed address is checked with the server. */
    fun setAddress(text: String) {
        address = text
        // Stays false until setFieldError reports no error for the address field.
        addressValid = false
        viewModel.verifyAddress(walletAsset?.symbol.orEmpty(), null, text)
    }

    fun setFieldError(field: EditText, error: Boolean) {
        // Only the address field feeds addressValid. For any field, the selected state marks the
        // error.
        if (field === binding.addressInput) addressValid = !error
        field.isSelected = error
        refreshSubmitState()
    }

    fun showTip(res: Int) {
        binding.addressTip.text = getStr(res)
        ImageUtils.show(binding.addressTip)
    }

    fun setFeeText(text: String) {
        binding.feeText.text = "$text ${walletAsset?.symbol.orEmpty()}"
    }

    fun setReceivedAmount(amount: BigDecimal) {
        receivedAmount = amount
        binding.otherAmountText.text = "${amount.toPlainString()} ${walletAsset?.symbol.orEmpty()}"
    }

    /**
     * The withdrawal title means the user types what leaves the wallet. Any other title means the
     * user types what arrives.
     */
    private fun typesWithdrawal(): Boolean =
        binding.amountTitle.text.toString() == getString(R.string.crypto_wallet_withdraw_detail_page_withdrawal_amt_title)

    /** The typed amount is what leaves the wallet or what arrives, as the title says; the fee makes the other. */
    fun updateAmount(amount: BigDecimal) {
        // Decimal places of the asset's balance, or 2 when there is no asset.
        val scale = walletAsset?.balanceDecimals ?: 2
        if (typesWithdrawal()) {
            withdrawAmount = amount
            // Received is the amount minus the fee, never below zero, cut down to the scale:
            // 10.005 with a fee of 0.5 at scale 2 gives 9.50.
            setReceivedAmount((amount - fee).max(BigDecimal.ZERO).setScale(scale, RoundingMode.DOWN))
        } else {
            // Withdrawn is the amount plus the fee. Only the text is rounded up, e.g. 9.501 + 0.5
            // = 10.001 shows as 10.01 at scale 2, while withdrawAmount keeps 10.001.
            withdrawAmount = amount + fee
            receivedAmount = amount
            binding.otherAmountText.text = "${withdrawAmount.setScale(scale, RoundingMode.UP).toPlainString()} ${walletAsset?.symbol.orEmpty()}"
        }
        val balance = walletAsset?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Compares the unrounded withdrawal with the balance, which is 0 when the asset is missing
        // or its balance does not parse.
        if (withdrawAmount > balance) {
            binding.amountTip.text = getStr(R.string.crypto_wallet_cct_page_insufficient_balance_tip)
            ImageUtils.show(binding.amountTip)
        } else {
            ImageUtils.setInvisible(binding.amountTip)
        }
        refreshSubmitState()
    }

    fun refreshSubmitState() {
        val balance = walletAsset?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // signum() > 0 rejects zero, e.g. a withdrawal equal to the fee leaves 0 received and
        // keeps confirm off.
        binding.confirmButton.isEnabled = addressValid && address.isNotEmpty() &&
            receivedAmount.signum() > 0 && withdrawAmount <= balance
    }

    fun onPasteClicked(view: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is used. A clip without text changes nothing.
        clipboard.primaryClip?.getItemAt(0)?.text?.let { binding.addressInput.setText(it) }
    }

    /**
     * Takes the same path as tapping confirm.
     */
    fun submitWithdraw() = onConfirmClicked(binding.confirmButton)

    /** Opens the withdrawal's confirmation. */
    fun onConfirmClicked(view: View) {
        val symbol = walletAsset?.symbol.orEmpty()
        // Amounts go as plain decimal strings with no exponent, and the symbol also fills
        // withdrawNetwork.
        val info = WithdrawInformation(
            withdrawAmount = withdrawAmount.toPlainString(),
            receivedAmount = receivedAmount.toPlainString(),
            currency = symbol,
            gas = fee.toPlainString(),
            withdrawNetwork = symbol,
            withdrawAddress = address,
        )
        startActivity(Intent(this, TransactionDetailActivity::class.java).putExtra("withdrawInformation", info))
    }

    fun handleDialogResult(requestKey: String, result: android.os.Bundle) {
        // The screen closes only when the result marks the alert's positive answer.
        if (result.getBoolean("alert_dialog_is_positive_key")) finish()
    }

    /**
     * Keeps the left, top and right insets and sets the bottom one to 0.
     */
    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)
}
