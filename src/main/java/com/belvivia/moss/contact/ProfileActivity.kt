/*
 * Shows a profile screen for either a team room or a single user, with the key and room type taken
 * from the launching route. A team gets only the toolbar and a description. A user's npub key is
 * converted to hex and written back into pubkey, and view-model flows for the user, the friendship
 * and the moments then drive the views. A Ref box holds the latest friendship state, written by
 * the friendship collector and read by the settings menu. Companion functions open the call popup,
 * the conversation and the settings, and lay out the friend-request row for each state.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.base.util.show
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.manager.UncheckApplyCountManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.contact.settings.CallPopFragment
import com.belvivia.moss.contact.settings.ProfileSettingsActivity
import com.belvivia.moss.contact.vm.ContactProfileVM
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import databinding.ActivityProfileBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.viewmodel.extrasViewModelDelegate

@RouterAnno(path = "/profile")
class ProfileActivity : BaseActivity<ContactProfileVM, ActivityProfileBinding>() {
    /**
     * Holds the key exactly as routed until initViews; after that it holds the hex form whenever
     * npubToHex could convert it.
     */
    @AttrValueAutowiredAnno
    var pubkey: String? = null

    /**
     * Only TEAM selects the team layout; every other value takes the user path.
     */
    @AttrValueAutowiredAnno
    var type: Int = ConversationRoomTypes.PrivateAndTeamRoomTypeIds.PRIVATE

    override fun initViews() {
        // The team path returns early, so none of the user listeners or collectors below are set
        // up.
        if (type == ConversationRoomTypes.PrivateAndTeamRoomTypeIds.TEAM) {
            binding.profileToolbar.setupBackTitle("", { finish() }, false)
            binding.llPublicKey.setVisibility(View.GONE)
            binding.llAbout.setVisibility(View.VISIBLE)
            // Launched without repeatOnLifecycle, this collector keeps running until
            // lifecycleScope is cancelled at destroy.
            lifecycleScope.launch {
                viewModel.teamInfo.collect { info ->
                    binding.tvAbout.text = info?.description
                }
            }
            viewModel.refreshAll()
            return
        }
        binding.llMoments.show()
        pubkey?.let {
            val npub = EncodingUtils.npubToHex(it)
            if (npub != null) {
                binding.tvDisplayName.text = EncodingUtils.npubShortKey(it)
                binding.ivAvatar.loadImage(null, "", null, 12f)
                binding.etPublicKey.text = it
                // From here on, the apply row, isSelf, observeEvents and every router extra see
                // the hex key. If conversion returns null, pubkey keeps its routed value and the
                // name and key fields stay unset.
                pubkey = npub
            }
            // This receives the routed string, not the converted one that updateRelationState
            // later marks.
            UncheckApplyCountManager.markReadById(it)
        }
        // The box starts at NONE, so the settings menu passes isFriend false until the first
        // friendship emission.
        val relationState = Ref.ObjectRef<RelationShipState>()
        relationState.element = RelationShipState.NONE
        // This must follow the conversion above so that the apply row gets the hex key.
        binding.llApplying.pubKey = pubkey
        binding.profileToolbar.setupBackTitle("", { finish() }, false)
        // Your own profile gets neither the call button nor the settings menu.
        if (isSelf()) {
            binding.btnVoiceOrVideoCall.hide()
        } else {
            binding.profileToolbar.setRightIcon(R.drawable.ic_menu_more) { view ->
                openSettings(this, relationState, view)
            }
        }
        binding.btnVoiceOrVideoCall.setOnClickListener { showCallPopup(this) }
        binding.btnMessages.setOnClickListener { openConversation(this) }
        binding.tvWhatsUp.setOnClickListener { openMoments() }
        lifecycleScope.launch {
            viewModel.userDetail.collect { user ->
                binding.tvName.text = user?.name
            }
        }
        // The key, avatar, alias and about lines of the shown user.
        lifecycleScope.launch { loadProfileData() }
        lifecycleScope.launch {
            viewModel.friendShipInfo.collect { info ->
                relationState.element = info.state
                // Runs on every emission, so the request row is redrawn whenever the friendship
                // state changes.
                updateRelationState(
                    this@ProfileActivity,
                    info.fromSelf,
                    info.state,
                    info.displayName,
                    info.greeting,
                    info.addBlocked,
                    info.sendBlocked
                )
            }
        }
        lifecycleScope.launch {
            // Only this collector stops when the lifecycle drops below CREATED and starts again
            // when it returns to CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.moments.collect { moments ->
                    binding.llMoments.setVisible(moments.isNotEmpty())
                }
            }
        }
        // A tap on the moments preview opens the moments square
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                openMoments()
                return true
            }
        })
        // The detector's result is returned, so a single tap consumes the event while other
        // touches fall through.
        binding.profileMoments.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        binding.llMoments.setClickAction() { openMoments() }
        // Nothing is observed when pubkey is null.
        pubkey?.let { it1 ->
            viewModel.observeEvents(this, it1)
        }
    }

    /**
     * Grows the toolbar by the top inset and pads its top by the same amount, so its content
     * clears the status bar; e.g. a 56px toolbar with a 24px inset becomes 80px with 24px padding.
     * The returned insets have top and bottom set to zero.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        val top: Int = insets.top
        val toolbar: View = binding.profileToolbar
        val layoutParams = toolbar.layoutParams as ViewGroup.LayoutParams
        layoutParams.height += top
        binding.profileToolbar.setPadding(0, top, 0, 0)
        toolbar.layoutParams = layoutParams
        return Insets.of(insets.left, 0, insets.right, 0)
    }

    /**
     * The comparison uses the converted key and is true when both values are null, e.g. with no
     * current user and no key.
     */
    fun isSelf(): Boolean {
        val profilePubkey = pubkey
        val currentUserPubkey = UserProfileManager.getCurrentUser()?.pubkey
        return profilePubkey == currentUserPubkey
    }


    fun openMoments() {
        // The source extra may be null when no key was routed.
        Router.with(this).host("moments").path("/square").putString("source", pubkey).forward()
    }


    override fun createBinding(): ActivityProfileBinding {
        val inflated = ActivityProfileBinding.inflate(layoutInflater)
        return inflated
    }

    override fun createViewModel(): ContactProfileVM {
        // extrasViewModelDelegate is read through .value at once, so the view model is built here
        // rather than on first use.
        return extrasViewModelDelegate(ContactProfileVM::class, ViewModelStoreProvider(ProfileActivityProvider(this))).value
    }

    /** The moments preview list, set up on first use. */
    val momentsAdapter: com.drake.brv.BindingAdapter by lazy {
        // The cast throws if ProfileAction kind 0 returns anything other than a BindingAdapter.
        ProfileAction(this, 0).invoke() as com.drake.brv.BindingAdapter
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** The moments strip's item layout, for the adapter's type pool and interface pool. */
        fun MomentLayout(kind: Int) = ProfileMomentLayout(kind)
        /**
         * Builds the same layout as MomentLayout for any kind.
         */
        fun InterfaceMomentLayout(kind: Int) = ProfileMomentLayout(kind)

        /**
         * The dialog gets the current key under "pubkey" and is shown with the tag
         * "CallPopFragment".
         */
        fun showCallPopup(activity: ProfileActivity) {
            val pubkey = activity.pubkey
            val dialog = CallPopFragment()
            val argument = Bundle()
            argument.putString("pubkey", pubkey)
            dialog.arguments = argument
            dialog.show(activity.supportFragmentManager, "CallPopFragment")
        }

        /**
         * The key is passed under "pubkey" and may be null.
         */
        fun openConversation(activity: ProfileActivity) {
            Router.with(activity).host("conversation").path("/").addIntentFlags(67108864)
                .putString("pubkey", activity.pubkey).forward()
        }

        fun openSettings(
            activity: ProfileActivity,
            relationState: Ref.ObjectRef<RelationShipState>,
            view: View
        ) {
            // Nothing opens when there is no key.
            val pubkey = activity.pubkey ?: return
            // Only ACCEPT counts as a friend; NONE, APPLY and EXPIRED all pass false.
            val isFriend = relationState.element == RelationShipState.ACCEPT
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(activity, ProfileSettingsActivity::class.java)
            val intent = builder.intent
            intent.putExtra("pubkey", pubkey)
            intent.putExtra("isFriend", isFriend)
            // friendName is always sent empty.
            intent.putExtra("friendName", "")
            activity.startActivity(intent)
        }

        /**
         * Lays out the request row for one friendship emission. Your own profile shows the
         * accepted and what's-up rows whatever the state. Another user's ACCEPT hides the apply
         * row, while NONE, APPLY and EXPIRED show it. Example: APPLY with fromSelf false,
         * displayName "friend1" and an empty greeting gives "friend1: " plus the default greeting,
         * and an enabled go-confirm button.
         */
        fun updateRelationState(
            activity: ProfileActivity,
            fromSelf: Boolean,
            state: RelationShipState,
            displayName: String,
            greeting: String,
            addBlocked: Boolean,
            sendBlocked: Boolean
        ) {
            if (activity.isSelf()) {
                activity.binding.llOtherRequestAccepted.show()
                activity.binding.llWhatsUp.show()
                activity.binding.btnVoiceOrVideoCall.hide()
            } else {
                when (state) {
                    RelationShipState.ACCEPT -> {
                        activity.binding.llApplying.hide()
                        activity.binding.llOtherRequestAccepted.show()
                        activity.binding.llWhatsUp.show()
                    }

                    RelationShipState.NONE, RelationShipState.APPLY, RelationShipState.EXPIRED -> {
                        activity.binding.llApplying.show()
                        val applyInfo = activity.binding.llApplying
                        val applyBinding = applyInfo.binding
                        // The block flags are stored on the apply row for each of the three states
                        // before the button is set.
                        applyInfo.addBlocked = addBlocked
                        applyInfo.sendBlocked = sendBlocked
                        when (state) {
                            RelationShipState.NONE -> {
                                // NONE leaves the greeting row's visibility as it was.
                                applyBinding.btnAction.text = getStr(R.string.user_profile_add_button)
                                applyBinding.btnAction.setOnClickListener { applyInfo.openApplyFriend() }
                            }

                            RelationShipState.EXPIRED, RelationShipState.APPLY -> {
                                applyBinding.llGreeting.setVisible(true)
                                applyBinding.tvGreeting.text =
                                    "${if (fromSelf) getStr(R.string.chat_single_content_me) else displayName}: ${
                                        if (greeting.length == 0) getStr(R.string.chat_single_content_default_greetings) else greeting
                                    }"
                                applyBinding.btnAction.text = getStr(
                                    if (fromSelf) R.string.user_profile_waiting_for_confirm_button
                                    else R.string.user_profile_go_confirm
                                )
                                // Your own pending request shows the waiting text on a disabled
                                // button and sets no click listener here.
                                if (fromSelf) {
                                    applyBinding.btnAction.isEnabled = false
                                } else {
                                    applyBinding.btnAction.isEnabled = true
                                    applyBinding.btnAction.setOnClickListener { applyInfo.goConfirm() }
                                }
                            }
                            RelationShipState.ACCEPT -> {
                            }
                        }
                        // Each of the three non-accepted states hides the accepted and what's-up
                        // rows.
                        activity.binding.llOtherRequestAccepted.hide()
                        activity.binding.llWhatsUp.hide()
                    }
                }
            }

            // On every call, the current key is marked read again on the IO dispatcher.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.pubkey?.let { UncheckApplyCountManager.markReadById(it) }
            }
        }
    }
}

/**
 * The item layout of a moments preview in the profile's moments strip, as the adapter's type pool
 * reads it ([kind] 2: the moments row); InterfaceMomentLayout serves the interface pool.
 */
class ProfileMomentLayout(private val kind: Int) : (Any, Int) -> Int {
    /**
     * Returns the same layout for every model and position.
     */
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_item_profile_moments
}
