/*
 * Shows a QR code, with a name above it, of either a group's content or the current user's nostr:
 * link. The intent extras decide which: groupContent, when present, is encoded as given; otherwise
 * the user's public key becomes a nostr URI. createIntent adds no extras, so an activity opened
 * through it shows the user's own code.
 */
package com.belvivia.moss.toolkit.qr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseBindingActivity
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import qrcode.QrCodeBitmapFactory
import toolkitbinding.QrCodeBinding

/**
 * My QR code: the current account's nostr: link as a QR code, which others scan to add it (or,
 * given groupId and groupContent, a group's join link under the group's name); the buttons open
 * the scanner (QRCodeClickListener 0) and save the code as a picture (1).
 */
class QRCodeActivity : BaseBindingActivity<QrCodeBinding>() {

    companion object IntentFactory {
        const val DEFAULT_FLAGS = 0

        fun createIntent(context: Context): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(context, QRCodeActivity::class.java)
            return builder.intent
        }
    }

    override fun inflateBinding(): QrCodeBinding = QrCodeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = UserProfileManager.getCurrentUser()
        // A group's code (its chat settings' "QR code") carries the group's signed join link.
        val group = intent.getStringExtra("groupId")?.let { GroupMetadataRepo.instance.queryGroup(it) }
        // With neither groupContent nor a current user, content is null.
        val content = intent.getStringExtra("groupContent") ?: user?.pubkey?.let { EncodingUtils.npubToNostrUri(it) }
        // The title prefers the group's name, then the user's display name, then an empty string.
        binding.qrCodeName.text = group?.groupName() ?: user?.showName ?: ""
        // The bitmap is always 600 by 600 pixels, whatever the screen size.
        binding.qrCodeImage.setImageBitmap(QrCodeBitmapFactory.createQrBitmap(600, 600, content))
        binding.ivBack.setOnClickListener { QRCodeBackAction(this, 0).invoke() }
        binding.tvScan.setOnClickListener(QRCodeClickListener(this, 0))
        binding.tvSave.setOnClickListener(QRCodeClickListener(this, 1))
    }
}
