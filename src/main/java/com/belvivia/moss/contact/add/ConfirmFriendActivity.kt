/*
 * Screen for accepting an incoming friend request. initViews loads, in one IO step, the sender's
 * metadata and the relationship record between the two keys, then shows the name, avatar and
 * greeting. confirm then passes the trimmed alias and remark to ConfirmFriendVM and closes the
 * screen.
 */
package com.belvivia.moss.contact.add

import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.contact.ConfirmFriendBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.contact.add.vm.ConfirmFriendVM
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.UserMetadataRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Confirms the friend request of the user given by the "pubkey" extra (hex), with an alias and a
 * remark for the new contact.
 */
class ConfirmFriendActivity : BaseActivity<ConfirmFriendVM, ConfirmFriendBinding>() {

    var pubkey: String? = null

    override fun inflateBinding(): ConfirmFriendBinding = ConfirmFriendBinding.inflate(layoutInflater)

    override fun createViewModel(): ConfirmFriendVM = androidx.lifecycle.ViewModelProvider(this)[ConfirmFriendVM::class.java]

    override fun initViews() {
        pubkey = intent.getStringExtra("pubkey")
        val pubkey = pubkey ?: return finish()
        // Back and confirm both go through ConfirmFriendAction, told apart by 0 and 1.
        binding.toolbar.setupBackTitle(R.string.confirm_friend_title, false) { ConfirmFriendAction(this, 0).invoke() }
        // The npub stands in as the name until the metadata arrives.
        binding.name.text = EncodingUtils.hexToNpub(pubkey)
        lifecycleScope.launch {
            // With no signed-in user, the lookup runs with a null key for this side.
            val me = UserProfileManager.getCurrentUser()?.pubkey
            val (metadata, request) = withContext(Dispatchers.IO) {
                // The request is the relationship the other side sent to this account.
                UserMetadataRepo.INSTANCE.findByPubkey(pubkey) to ContactRelationshipRepo.findRelationship(pubkey, me)
            }
            if (metadata != null) {
                binding.name.text = metadata.showName
                binding.avatar.loadImage(metadata.pubkey, metadata.picture)
            }
            // When there is no record, the greeting is left empty.
            binding.greeting.text = request?.text
        }
        binding.confirm.setOnClickListener { ConfirmFriendAction(this, 1).invoke() }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun confirm(activity: ConfirmFriendActivity) {
            val pubkey = activity.pubkey ?: return
            activity.viewModel.confirm(
                pubkey,
                activity.binding.alias.text.toString().trim(),
                activity.binding.remark.text.toString().trim()
            )
            activity.finish()
        }
    }
}
