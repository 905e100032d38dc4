/*
 * Profile tab screen. It builds its view binding by hand and gets its view model from a back-stack
 * delegate fed with this fragment's own ViewModelStore. In loadData it wires the user header and
 * the menu navigation. User data moves as UiState values: the current user is emitted into the
 * view model's mutableEvents, metadata updates go through UserMetadataCallback, and
 * UserStateCollector reads viewModel.events to fill the header views. loadData reads binding, so
 * it relies on the binding already existing.
 */
package com.belvivia.moss.my

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.my.databinding.FragmentMyBinding
import app.repo.flow.UserMetadataRepo
import app.ui.base.BaseViewModelFragment
import app.viewmodel.backStackViewModelDelegate
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.util.dp
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.my.profile.MyProfileActivity
import com.belvivia.moss.my.settings.FeedbackActivity
import com.belvivia.moss.my.settings.SettingsActivity
import com.belvivia.moss.toolkit.qr.QRCodeActivity
import com.belvivia.moss.wallet.WalletServiceActivity
import com.belvivia.moss.base.widget.CommonItemView
import com.belvivia.moss.base.widget.CopyView
import com.belvivia.moss.sdk.model.UiState
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import kotlinx.coroutines.launch
import app.binding.base.ViewBindings

class MyFragment : BaseViewModelFragment<UserLiveData, FragmentMyBinding>() {

    /**
     * Filled from the "insets" argument, both by the injector class and again directly in
     * createBinding; the array is ordered left, top, right, bottom.
     */
    @AttrValueAutowiredAnno
    var insets: IntArray? = null

    override fun createViewModel(): UserLiveData {
        // The supplier chain yields this fragment's viewModelStore, and .value reads the
        // delegate's model at once.
        return backStackViewModelDelegate(UserLiveData::class, ViewModelStoreSupplier(FragmentProvider(this))).value
    }

    override fun createBinding(): FragmentMyBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_my,
            null,
            false
        )
        // id always holds the ID currently being looked up. When any lookup returns null and the
        // run block is left early, the exception after the block names that view.
        var id = R.id.divider_service
        run {
            val dividerService = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.my_avatar
            val myAvatar = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.my_bio
            val myBio = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.my_feedback
            val myFeedback = ViewBindings.findChildViewById<CommonItemView>(view, id) ?: return@run
            id = R.id.my_profile
            val myProfile = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.my_profile_arrow
            // These two views are only checked for presence; they are not passed to the binding.
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.my_pubkey
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.my_pubkey_copy
            val myPubkeyCopy = ViewBindings.findChildViewById<CopyView>(view, id) ?: return@run
            id = R.id.my_pubkey_text
            val myPubkeyText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.my_qr_code
            val myQrCode = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.my_service
            val myService = ViewBindings.findChildViewById<CommonItemView>(view, id) ?: return@run
            id = R.id.my_settings
            val mySettings = ViewBindings.findChildViewById<CommonItemView>(view, id) ?: return@run
            id = R.id.my_username
            val myUsername = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The root is cast to LinearLayout, so the layout's root must be one or the cast
            // throws.
            val binding = FragmentMyBinding(
                view as LinearLayout, dividerService, myAvatar, myBio, myFeedback, myProfile,
                myPubkeyCopy, myPubkeyText, myQrCode, myService, mySettings, myUsername
            )
            insets = arguments?.getIntArray("insets")
            // Index 1 is the top inset. Missing arguments or a short array fall back to 0. For
            // example, a top inset of 24 gives top padding 24 + 44.dp.
            val top = insets?.getOrNull(1)
            binding.myProfile.setPadding(
                0,
                (top ?: 0) + 44.dp,
                0,
                8.dp
            )

            return binding
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun loadData() {
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle falls below CREATED and restarts if it
            // reaches CREATED again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect(UserStateCollector(this@MyFragment))
            }
        }
        // Publish the current user and keep it updated on metadata changes
        val vm = viewModel
        // The user is read once. When it is null nothing is emitted here, and the header stays
        // unfilled until some other event arrives.
        val user = UserProfileManager.currentUser
        vm.viewModelScope.launch {
            if (user != null) {
                vm.mutableEvents.emit(UiState.Success(user))
            }
        }
        // The subscription is bound to this fragment. The callback gets the user read above,
        // possibly null, together with the view model it publishes into.
        SubscriptionBinder.bindSubscription(this, UserMetadataRepo.INSTANCE, UserMetadataCallback(user, vm))
        binding.myProfile.setOnClickListener {
            startActivity(Intent(requireContext(), MyProfileActivity::class.java))
            // Slide-in animation for the profile screen while this page stays in place.
            requireActivity().overridePendingTransition(R.anim.anim_right_to, R.anim.page_stay_keep)
        }
        binding.myQrCode.setOnClickListener {
            startActivity(Intent(requireContext(), QRCodeActivity::class.java))
        }
        binding.mySettings.apply {
            // Each menu row gets a title, an empty second text and an icon before its click
            // action.
            setItemRes(R.string.settings_preferences_menu, "", R.drawable.ic_my_settings)
            setOnClickListener {
                startActivity(Intent(requireContext(), SettingsActivity::class.java))
            }
        }
        binding.myService.apply {
            setItemRes(R.string.service_menu_title, "", R.drawable.ic_settings_wallet)
            // This row uses setClickAction instead of setOnClickListener like the other rows.
            setClickAction { startActivity(Intent(requireContext(), WalletServiceActivity::class.java)) }
        }
        binding.myFeedback.apply {
            setItemRes(R.string.settings_feedback, "", R.drawable.ic_settings_feedback)
            setOnClickListener {
                startActivity(Intent(requireContext(), FeedbackActivity::class.java))
            }
        }
    }

    companion object {

    }
}
