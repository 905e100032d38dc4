/*
 * Screen that shows who a friend request goes to and sends it. initViews stores the hex pubkey in
 * a field, shows its npub at once, and swaps in the stored name and avatar once the IO lookup
 * returns. The send button calls onSubmitClick, which builds the relationship record and hands it
 * to ApplyFriendVM on an IO coroutine before closing the screen.
 */
package com.belvivia.moss.contact.add

import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.contact.ApplyFriendBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.contact.add.vm.ApplyFriendVM
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.xiaojinzi.component.anno.RouterAnno
import activitytracker.AppConfig
import app.repo.flow.UserMetadataRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends a friend request with a greeting to the user given by the "pubkey" extra (hex).
 */
@RouterAnno(path = "/apply")
class ApplyFriendActivity : BaseActivity<ApplyFriendVM, ApplyFriendBinding>() {

    var pubkey: String? = null

    override fun inflateBinding(): ApplyFriendBinding = ApplyFriendBinding.inflate(layoutInflater)

    override fun createViewModel(): ApplyFriendVM = androidx.lifecycle.ViewModelProvider(this)[ApplyFriendVM::class.java]

    override fun initViews() {
        pubkey = intent.getStringExtra("pubkey")
        // Without the extra, the screen closes before anything is set up.
        val pubkey = pubkey ?: return finish()
        binding.toolbar.setupBackTitle(R.string.apply_friend_title, false) { finish() }
        binding.name.text = EncodingUtils.hexToNpub(pubkey)
        lifecycleScope.launch {
            val metadata = withContext(Dispatchers.IO) { UserMetadataRepo.INSTANCE.findByPubkey(pubkey) }
            if (metadata != null) {
                binding.name.text = metadata.showName
                binding.avatar.loadImage(metadata.pubkey, metadata.picture)
            }
        }
        binding.send.setOnClickListener { onSubmitClick(this, it) }
    }

    companion object {
        /** Sends the request with the greeting, or the default one when the field is left empty. */
        @JvmStatic
        fun onSubmitClick(activity: ApplyFriendActivity, view: android.view.View) {
            val pubkey = activity.pubkey ?: return
            val greeting = activity.binding.greeting.text.toString().trim()
            // The record always carries text, because an empty or whitespace-only field falls back
            // to the default greeting. applyFriend still gets the trimmed field itself, which may
            // be empty.
            val text = greeting.ifEmpty { getStr(R.string.chat_single_content_default_greetings) }
            val ship = RelationShip(RelationShipState.APPLY.value, text, expires = AppConfig.expires())
            ship.stateTime = AppConfig.currentTime()
            // The button stays disabled for the rest of the screen's life, so a second tap cannot
            // start a second send.
            view.isEnabled = false
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.viewModel.applyFriend(pubkey, ship, greeting)
                // finish runs on the main thread, and only after applyFriend returns.
                withContext(Dispatchers.Main) { activity.finish() }
            }
        }
    }
}
