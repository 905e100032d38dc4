/*
 * Builds a red packet from the form and hands it to the secure action service. The text watchers
 * and the currency choice call updateTotalAmount, which recomputes the shown total and sets the
 * submit button through updateSubmitState. The type label's own text tells a random packet from an
 * identical one. handleVerify turns the form into a RedPacketCreateReq, registers it with the
 * "create_red_packet" service, and then either requests at once or starts DisableFlows.
 */
package com.belvivia.moss.wallet.red_packet.create

import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.repo.flow.GroupKeyRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.ActivityCreateRedPacketBinding
import com.belvivia.moss.wallet.model.RedPacketCreateReq
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.red_packet.vm.RedPacketViewModel
import com.belvivia.moss.wallet.spi.CreateRedPacketService
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.service.service
import flows.DisableFlows
import kotlinx.coroutines.launch
import verify.SecureActionService
import verify.SignCodeType
import wallet.cache.WalletCache
import wallet.cache.WalletConfigCache
import java.math.BigDecimal

/**
 * Sends a red packet to a group ("roomId"): a total split into count shares, the same for every
 * opener or random. Checked against the daily limits, signed with the PIN or 2FA code through the
 * "create_red_packet" secure action; the whole amount leaves the wallet at once.
 */
@RouterAnno(path = "/red_packet")
class CreateRedPacketActivity : BaseActivity<RedPacketViewModel, ActivityCreateRedPacketBinding>() {

    /** The group the packet goes to. */
    var groupId: String? = null
        /**
         * Only setRoomId changes the group from outside.
         */
        private set

    /** Who receives: the group. */
    val receiverId: String?
        get() = groupId

    var memberCount: Int? = null

    /** The most shares a packet may have: the group's members, or the wallet's bound when lower. */
    val maxCount: Int?
        get() = listOfNotNull(memberCount, WalletConfigCache.getWallet()?.redEnvelopeMaxCount).minOrNull()

    var selectedAsset: WalletAsset? = null
        private set

    fun setRoomId(roomId: String?) {
        groupId = roomId
    }

    fun getDefaultRoomId(): String? = groupId

    override fun inflateBinding(): ActivityCreateRedPacketBinding = ActivityCreateRedPacketBinding.inflate(layoutInflater)

    override fun createViewModel(): RedPacketViewModel = ViewModelProvider(this)[RedPacketViewModel::class.java]

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.crypto_wallet_grp_send_packet_page_title, false) { finish() }
        ImageUtils.setClickAction(binding.typeText, CreateRedPacketClickAction(this, 0))
        ImageUtils.setClickAction(binding.submitButton, CreateRedPacketClickAction(this, 1))
        binding.countEdit.addTextChangedListener(RedPacketCountWatcher(this))
        binding.amountEdit.addTextChangedListener(RedPacketAmountWatcher(this))
        // Each runs in its own coroutine, so neither waits for the other.
        lifecycleScope.launch { loadMembersCount() }
        lifecycleScope.launch { launchStateCollect() }
        viewModel.loadData()
    }

    /**
     * Compares the shown label with the random label string, so the label text is the only record
     * of the type.
     */
    private fun isRandom(): Boolean =
        binding.typeText.text.toString() == getStr(R.string.crypto_wallet_grp_random_amount_label)

    /** The packet's total: the amount for a random packet, the amount times the count otherwise. */
    private fun totalAmount(): BigDecimal {
        // Empty or unparsable text counts as 0.
        val amount = binding.amountEdit.text?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // A missing count counts as 1 here, though updateSubmitState reads it as 0.
        val count = binding.countEdit.text?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ONE
        // Example: 0.5 with count 4 gives 2.0 for an identical packet and 0.5 for a random one.
        return if (isRandom()) amount else amount.multiply(count)
    }

    fun setTotalAmountText(text: String) {
        binding.totalAmountText.text = "$text ${selectedAsset?.symbol.orEmpty()}"
    }

    fun updateTotalAmount() {
        // stripTrailingZeros turns 2.0 into 2, and toPlainString keeps 20 from showing as 2E+1.
        setTotalAmountText(totalAmount().stripTrailingZeros().toPlainString())
        updateSubmitState()
    }

    /** A packet may be sent with a currency, a count within the bound and a total within the balance. */
    fun updateSubmitState() {
        // A blank or fractional count reads as 0 and keeps the button off.
        val count = binding.countEdit.text?.toString()?.toIntOrNull() ?: 0
        val total = totalAmount()
        // An unparsable balance counts as 0, so no positive total passes.
        val balance = selectedAsset?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        binding.submitButton.isEnabled = selectedAsset != null && count > 0 &&
            count <= (maxCount ?: Int.MAX_VALUE) && total.signum() > 0 && total <= balance
    }

    fun selectAsset(asset: WalletAsset) {
        selectedAsset = asset
        // Falls back to the symbol when displayName is empty.
        binding.assetName.text = "${asset.displayName.ifEmpty { asset.symbol }}  ${asset.balanceFormatted}"
        updateTotalAmount()
    }

    /** The first currency that may be sent in red packets. */
    fun selectDefaultAsset() {
        val asset = WalletCache.getCurrent()?.assets?.firstOrNull {
            // Kept when the symbol's config says true or is absent; only an explicit false skips
            // it.
            WalletConfigCache.findSymbol(it.symbol)?.isRedEnvelope != false
        } ?: return
        selectAsset(asset)
    }

    /**
     * Signs the checked packet: within the verify amount it goes at once, above it the 2FA code or
     * the PIN is asked for first. The result reaches CreateRedPacketSubmitCallback.
     */
    fun handleVerify(isPassVerify: Boolean) {
        // Without this service the call returns and nothing is sent.
        val create = service(SecureActionService::class, "create_red_packet") as CreateRedPacketService? ?: return
        // The amount sent is the total for both types. An empty note becomes null, and groupPubkey
        // is null when there is no group or no key stored for it.
        val req = RedPacketCreateReq(
            symbol = selectedAsset?.symbol,
            amount = totalAmount().stripTrailingZeros().toPlainString(),
            count = binding.countEdit.text?.toString()?.toIntOrNull(),
            redEnvelopeType = if (isRandom()) "random" else "identical",
            groupId = groupId,
            note = binding.noteEdit.text?.toString()?.ifEmpty { null },
            groupPubkey = groupId?.let { GroupKeyRepo.instance.findByUuid(it)?.pubkey },
        )
        // Registered before either path, so the callback is in place whichever way the request is
        // made.
        create.register(this, req, CreateRedPacketSubmitCallback(this))
        if (isPassVerify) {
            create.request(lifecycleScope, Pair(SignCodeType.PIN_CODE, ""), CreateRedPacketErrorCallback(this))
        } else {
            hideLoading()
            DisableFlows.start(this, "create_red_packet")
        }
    }

    override fun applyWindowInsets(rectInsets: Insets): Insets =
        Insets.of(rectInsets.left, rectInsets.top, rectInsets.right, 0)
}
