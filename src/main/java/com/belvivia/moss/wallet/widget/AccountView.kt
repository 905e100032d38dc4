/*
 * Shows one wallet account row. Construction inflates the account item layout into this
 * ConstraintLayout, binds its four children and fixes a 38 dp avatar size. bindAccount then fills
 * the name, subtitle and avatar from a WalletAccount. The showSubTitle flag decides both which
 * name is shown and whether the avatar is resized.
 */
package com.belvivia.moss.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.base.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.avatar
import com.belvivia.moss.base.util.dp
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.wallet.model.WalletAccount
import com.belvivia.moss.wallet.model.WalletAccountType
import com.belvivia.moss.wallet.databinding.WalletAccountItemBinding

class AccountView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: WalletAccountItemBinding

    val avatarSize: Int

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_wellet_account, this)
        // Looks up each required child of the inflated layout and fails on the first one missing
        binding = run {
            // missingId is set before each lookup, so the exception names the first absent child
            // by its resource name.
            var missingId = R.id.beneficiary_account_item_avatar
            val avatarView = ViewBindings.findChildViewById<ImageView>(this, missingId)
            if (avatarView != null) {
                missingId = R.id.beneficiary_account_item_delete
                val deleteView = ViewBindings.findChildViewById<ImageView>(this, missingId)
                if (deleteView != null) {
                    missingId = R.id.beneficiary_account_item_name
                    val nameView = ViewBindings.findChildViewById<TextView>(this, missingId)
                    if (nameView != null) {
                        missingId = R.id.beneficiary_account_item_pubkey
                        val pubkeyView = ViewBindings.findChildViewById<TextView>(this, missingId)
                        if (pubkeyView != null) {
                            return@run WalletAccountItemBinding(this, avatarView, deleteView, nameView, pubkeyView)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        avatarSize = ((38).dp())
    }

    fun bindAccount(showSubTitle: Boolean, account: WalletAccount?) {
        // A null account leaves the previously bound content in place.
        account ?: return

        // With showSubTitle, a null or empty account name falls back to the contact nickname;
        // without the flag, the nickname is shown even when a name exists.
        binding.nameView.text = if (showSubTitle) {
            val name = account.name
            if (!name.isNullOrEmpty()) account.name else account.contactNickname
        } else account.contactNickname

        // Only the PUBKEY type shows the avatar, with the hex contact key passed through
        // EncodingUtils.hexToNpub as the subtitle; a null or empty key gives an empty subtitle
        // without calling the converter. Other types hide the avatar and show the contact address.
        binding.subtitle.text = if (WalletAccountType.valueOfType(account.type) == WalletAccountType.PUBKEY) {
            binding.avatar.show()
            account.contactPubkey?.takeIf(String::isNotEmpty)?.let { EncodingUtils.hexToNpub(it) }.orEmpty()
        } else {
            binding.avatar.hide()
            account.contactAddress
        }

        // The avatar image is loaded even when the branch above has hidden the view.
        binding.avatar.avatar(null, account.avatar)

        // Without showSubTitle, the avatar keeps whatever size it already had.
        if (showSubTitle) {
            val layoutParams = binding.avatar.layoutParams
            layoutParams.height = avatarSize
            layoutParams.width = avatarSize
            binding.avatar.setLayoutParams(layoutParams)
        }
    }

}
