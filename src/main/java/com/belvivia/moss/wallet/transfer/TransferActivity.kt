/*
 * Builds the transfer screen. View-model collectors run beside typed-amount and fee updates, and
 * each change goes through refreshFee and updateConfirmState, which enable sending only when the
 * amount plus its fee fits the balance. Confirming starts submitTransfer, which checks a direct
 * receiver's contact status first. handleVerify then registers a TransferReq with the "transfer"
 * secure action service and either sends it at once or opens the PIN or 2FA screen.
 */
package com.belvivia.moss.wallet.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import app.repo.flow.GroupKeyRepo
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.repo.flow.ContactRelationshipRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.ActivityTransferBinding
import com.belvivia.moss.wallet.model.TransferReq
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.model.WalletFee
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.belvivia.moss.wallet.spi.TransferService
import com.belvivia.moss.wallet.transfer.vm.TransferVM
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.service.service
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import verify.SecureActionService
import verify.SignCodeType
import wallet.cache.WalletCache
import wallet.cache.WalletConfigCache
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Sends an amount of one currency to a contact ("roomId" is the contact's pubkey), or to a group
 * member ("roomId" is the group, "groupMemberPubkey" the member). The amount is checked against the
 * daily limits; above the verify amount it is signed with the PIN or the 2FA code, and the signed
 * transfer goes through the "transfer" secure action.
 */
@RouterAnno(path = "/transfer")
class TransferActivity : BaseActivity<TransferVM, ActivityTransferBinding>() {

    /** The currency sent; chosen once the wallet is loaded. */
    var walletAsset: WalletAsset? = null

    /** The fee rule of the chosen currency, and the fee of the amount typed. */
    var fee: WalletFee? = null
    /**
     * Plain decimal text set by refreshFee; "0" until the first fee is worked out.
     */
    var feeAmount: String = "0"

    /** The amount typed, as a number. */
    var amountValue: BigDecimal = BigDecimal.ZERO
        private set

    /** Set when the amount field is filled by the app, so its watcher leaves it alone once. */
    var skipAmountWatch = false

    var recipientName: String? = null
    var recipientAddress: String? = null

    /** The note sent with the transfer. */
    var note: String = ""

    override fun inflateBinding(): ActivityTransferBinding = ActivityTransferBinding.inflate(layoutInflater)

    override fun createViewModel(): TransferVM = ViewModelProvider(this)[TransferVM::class.java]

    /** The group of a group transfer, or null. */
    fun groupId(): String? = if (intent.hasExtra("groupMemberPubkey")) intent.getStringExtra("roomId") else null

    /** The receiver's pubkey. */
    fun receiverId(): String? = intent.getStringExtra("groupMemberPubkey") ?: intent.getStringExtra("roomId")

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_cct_page_title, false) { finish() }
        recipientAddress = receiverId()
        // Typed amounts reach refreshFee through TransferAmountWatcher.
        binding.amountEdit.addTextChangedListener(TransferAmountWatcher(this))
        binding.tvNote.setClickAction { openNoteSheet(null) }
        binding.confirmButton.setClickAction { TransferClickHandler(this, 0).invoke(it) }
        // The note text arrives under the key named "transfer_note_dialog_is_positive_key"; a
        // missing value clears the note.
        supportFragmentManager.setFragmentResultListener("transfer_note_dialog_request_key", this) { _, result ->
            note = result.getString("transfer_note_dialog_is_positive_key").orEmpty()
            binding.tvNote.text = note
        }
        // All four collectors start before loadData, since their sources may not replay.
        lifecycleScope.launch { loadTransferData() }
        lifecycleScope.launch { loadTransferConfig() }
        lifecycleScope.launch { loadFeeRepeat(this@TransferActivity) }
        lifecycleScope.launch { checkAmountRepeat(this@TransferActivity) }
        viewModel.loadData()
    }

    /** Opens the note sheet with the current note. */
    fun openNoteSheet(text: String?) {
        TransferNoteBottomSheetFragment().apply {
            arguments = Bundle().apply { putString("note", text ?: note) }
        }.show(supportFragmentManager, "TransferNoteBottomSheetFragment")
    }

    fun refreshFeeText(text: String) {
        binding.tvFee.text = getStr(R.string.crypto_wallet_cct_page_fee_label, "$text ${walletAsset?.symbol.orEmpty()}")
    }

    fun setDisplayAmount(text: String) {
        binding.tvDisplayAmount.text = getStr(R.string.crypto_wallet_cct_page_total_label, "$text ${walletAsset?.symbol.orEmpty()}")
    }

    @JvmName("updateAmountValue")
    fun setAmountValue(value: BigDecimal) {
        amountValue = value
    }

    /**
     * Works out the fee of [amount] under [rule]: a "fixed" rule takes its value, any other takes
     * its value as a rate of the amount, kept between the rule's minimum and maximum (a missing or
     * zero maximum is no bound). With no amount, the fee of [maxAmount] (the whole balance) is
     * worked out, for the max button.
     */
    fun refreshFee(rule: WalletFee?, amount: String?, maxAmount: String?) {
        // A typed amount takes precedence; unparsable or absent text counts as zero.
        val base = (amount ?: maxAmount)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val computed = when {
            rule == null -> BigDecimal.ZERO
            // A fixed fee ignores the amount, so the amount 0 still carries the full fee.
            rule.calcMethod == "fixed" -> rule.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            else -> {
                // Example: rate 0.001, min 1, no max, amount 500 gives 0.5, raised to 1; the fee
                // is 1 and the total shown 501.
                var value = base.multiply(rule.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                rule.minLimit?.toBigDecimalOrNull()?.let { if (value < it) value = it }
                rule.maxLimit?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }?.let { if (value > it) value = it }
                value
            }
        }
        val decimals = walletAsset?.balanceDecimals ?: 2
        // Rounded up at the asset's decimals, then trailing zeros trimmed: 0.123 at 2 decimals
        // becomes "0.13".
        feeAmount = computed.setScale(decimals, RoundingMode.UP).stripTrailingZeros().toPlainString()
        refreshFeeText(feeAmount)
        // For the max button case the typed amount and its total are left unchanged; only the fee
        // text moves.
        if (amount != null) {
            setAmountValue(base)
            setDisplayAmount(base.add(computed).stripTrailingZeros().toPlainString())
        }
        updateConfirmState()
    }

    /** The transfer may be sent when an amount above zero plus its fee fits in the balance. */
    fun updateConfirmState() {
        // Example: balance 100, amount 99.5, fee 1 gives total 100.5, so the tip shows and sending
        // stays off.
        val balance = walletAsset?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val total = amountValue.add(feeAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        val exceeds = total > balance
        // With the amount 0 the tip stays hidden even when the fee alone passes the balance.
        if (exceeds && amountValue.signum() > 0) {
            binding.tvAmountTip.text = getStr(R.string.crypto_wallet_cct_page_insufficient_balance_tip)
            ImageUtils.show(binding.tvAmountTip)
        } else {
            ImageUtils.hide(binding.tvAmountTip)
        }
        binding.confirmButton.isEnabled = walletAsset != null && amountValue.signum() > 0 && !exceeds
    }

    /**
     * Checks the receiver first: a deleted or blocked contact gets nothing (ContactCheckCollector);
     * then the amount is checked against the daily limits.
     */
    suspend fun submitTransfer() {
        // Loading stays up until handleVerify dismisses it or sends the transfer.
        showLoading(true)
        val me = UserProfileManager.getCurrentUser()?.pubkey
        val receiver = receiverId()
        // Only a direct transfer with both pubkeys known checks the relationship; otherwise the
        // collector gets null at once.
        if (groupId().isNullOrEmpty() && me != null && receiver != null) {
            ContactRelationshipRepo.observeRelationship(me, receiver).take(1).collect(ContactCheckCollector(this))
        } else {
            ContactCheckCollector<Any?>(this).emit(null)
        }
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)

    companion object {

        fun createIntent(context: Context, receiverPubkey: String): Intent =
            Intent(context, TransferActivity::class.java).putExtra("roomId", receiverPubkey)

        /**
         * Shows the next currency the user may send (the first one on the first call): its name
         * and balance, with the fee worked out again for the amount typed.
         */
        @JvmStatic
        fun onEntryLoaded(activity: TransferActivity) {
            // Currencies with no config, or no isTransfer flag, are kept; only an explicit false
            // is left out.
            val assets = WalletCache.getCurrent()?.assets.orEmpty().filter {
                WalletConfigCache.findSymbol(it.symbol)?.isTransfer != false
            }
            if (assets.isEmpty()) return
            // No match gives -1, so (−1 + 1) % n picks the first; from the last one it wraps to
            // the first.
            val current = assets.indexOfFirst { it.symbol == activity.walletAsset?.symbol }
            val asset = assets[(current + 1) % assets.size]
            activity.walletAsset = asset
            activity.binding.tvAssetName.text = asset.displayName.ifEmpty { asset.symbol }
            activity.binding.tvBalance.text = "${asset.balanceFormatted} ${asset.symbol}"
            // The old currency's fee rule is cleared; the view model's last cached fee state, if
            // any, is handed to FeeStateCollector in a new coroutine.
            activity.fee = null
            FeeStateCollector<Any?>(activity).let { collector ->
                activity.lifecycleScope.launch {
                    activity.viewModel.feeState.replayCache.lastOrNull()?.let { collector.emit(it) }
                }
            }
            val amount = activity.binding.amountEdit.text?.toString()
            // An empty field gives no amount and the whole balance as maxAmount, so the fee shown
            // is that of sending everything.
            activity.refreshFee(activity.fee, amount?.ifEmpty { null }, if (amount.isNullOrEmpty()) asset.balance else null)
        }

        /**
         * Signs the checked transfer: within the verify amount it goes at once, above it the PIN
         * (or, with 2FA on, the 2FA code) is asked for first. The result reaches
         * TransferResultCallback.
         */
        @JvmStatic
        fun handleVerify(activity: TransferActivity, isPassVerify: Boolean) {
            // Returns if no "transfer" service is registered or it is of another type.
            val transfer = service(SecureActionService::class, "transfer") as TransferService? ?: return
            val req = TransferReq(
                symbol = activity.walletAsset?.symbol,
                amount = activity.binding.amountEdit.text.toString(),
                receiver = activity.receiverId(),
                note = activity.note.ifEmpty { null },
                groupId = activity.groupId(),
                groupPubkey = activity.groupId()?.let { GroupKeyRepo.instance.findByUuid(it)?.pubkey },
            )
            // Registered before any request, since request reads the body set here.
            transfer.register(activity, req, TransferResultCallback(activity))
            if (isPassVerify) {
                // Sent with an empty PIN_CODE code, which request turns into a null pinCode.
                transfer.request(activity.lifecycleScope, Pair(SignCodeType.PIN_CODE, ""), TransferDismissCallback(activity))
                return
            }
            // Loading is closed before another screen takes over.
            activity.dismissLoading()
            if (UserProfileCache.userProfile?.twoFaEnable == true) {
                // Either screen gets "transfer", the name the service was looked up by.
                activity.startActivity(Auth2FVerifyActivity.newIntent(activity, 2, "transfer"))
            } else {
                activity.startActivity(PinCodeActivity.createIntent(activity, 8, "transfer"))
            }
        }
    }
}
