/*
 * Shows the current user's npub on the pay-in screen and offers to copy or share it. onCreate
 * stores the npub in the Ref shown and writes it to the address text. The options click hands that
 * same Ref to showOptions, which reads it at the time of the tap. With no current user, the
 * address text is empty and the options open no dialog.
 */
package com.belvivia.moss.wallet.payin

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.base.BaseBindingActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ClipboardUtils
import com.belvivia.moss.wallet.databinding.ActivityPayInBinding
import com.belvivia.moss.wallet.model.WalletAsset
import com.hjq.toast.Toaster
import kotlin.jvm.internal.Ref

/**
 * Paying a currency ("walletAsset") in: transfers reach the wallet by the user's npub, so the
 * screen shows it, and its options copy or share it. Back (ActionDispatcher kind 15) closes it.
 */
class PayInActivity : BaseBindingActivity<ActivityPayInBinding>() {

    /** What the options act on: the npub shown. */
    private val shown = Ref.ObjectRef<String?>()

    override fun inflateBinding(): ActivityPayInBinding = ActivityPayInBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Read as a WalletAsset parcel. Without the extra, the title is the plain page title; with
        // it, the symbol is appended after a space.
        val asset = intent.getParcelableExtra<WalletAsset>("walletAsset")
        val title = getString(R.string.crypto_wallet_deposit_page_title)
        binding.toolbar.setupBackTitle(if (asset == null) title else "$title ${asset.symbol}", null, false)
        shown.element = UserProfileManager.getCurrentUser()?.npub
        binding.payInAddress.text = shown.element.orEmpty()
        // The same call as SharedClickListener type 20.
        binding.payInOptions.setOnClickListener { showOptions(this, shown) }
    }

    companion object {

        /** The options for the npub in [value]: copy it, or share it through another app. */
        @JvmStatic
        fun showOptions(activity: PayInActivity, value: Ref.ObjectRef<*>) {
            // Returns without a dialog when the Ref holds null.
            val text = value.element as String? ?: return
            val items = arrayOf(
                activity.getString(R.string.crypto_wallet_deposit_page_copy),
                activity.getString(R.string.crypto_wallet_deposit_page_share),
            )
            // Item 0 copies. Any other index, which here can only be 1, shares.
            AlertDialog.Builder(activity).setItems(items) { _, which ->
                if (which == 0) {
                    ClipboardUtils.copyToClipboard(text) { Toaster.showShort(R.string.toast_copy_success) }
                } else {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    // The chooser is titled with the share item's own label.
                    activity.startActivity(Intent.createChooser(send, items[1]))
                }
            }.show()
        }
    }
}
