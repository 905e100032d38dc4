/*
 * Shows the current user's name, photo, gender, bio and region, and lets each one be edited.
 * Events from the view model flow into ProfileStateCollector, which fills the rows. Edits come
 * back through activity result launchers handled by ProfileResultCallback (index 0 name, 1 bio, 2
 * location, 3 picture) or through the gender sheet's fragment result. Every edit path builds new
 * AccountMetadata with buildMetadata and hands it to viewModel.publishMetadata. pictureRef is
 * shared between the collector and the photo click handler.
 */
package com.belvivia.moss.my.profile

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.belvivia.moss.my.databinding.ActivityMyProfileBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.widget.BaseToolbar
import com.belvivia.moss.base.widget.CommonItemView
import com.belvivia.moss.my.profile.vm.MyProfileVM
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import androidx.activity.result.contract.ActivityResultContracts
import com.belvivia.moss.media_preview.AvatarPreviewActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import app.viewmodel.extrasViewModelDelegate
import com.belvivia.moss.my.spi.GenderServiceImpl

class MyProfileActivity : BaseActivity<MyProfileVM, ActivityMyProfileBinding>() {

    companion object {
        const val DEFAULT_FLAGS = 0

        // Fields left null keep the current metadata value; the name also becomes the display name.
        fun buildMetadata(
            activity: MyProfileActivity,
            name: String? = null,
            about: String? = null,
            picture: String? = null,
            location: String? = null,
            gender: String? = null
        ): AccountMetadata? {
            val currentUser = UserProfileManager.currentUser
            // When no metadata is stored, the result is null, and callers pass that null straight
            // to publishMetadata.
            val metadata = UserProfileManager.getMetadata() ?: return null
            // For example, a call with only about = "hi" takes name, picture, gender, location and
            // displayName from the stored metadata.
            return AccountMetadata(
                name ?: metadata.name,
                about ?: metadata.about,
                picture ?: metadata.picture,
                gender ?: metadata.gender,
                location ?: metadata.location,
                displayName = name ?: metadata.displayName
            )
        }
    }

    /**
     * Same pattern as other bindings: each required child is checked in order, and the exception
     * names the first one missing.
     */
    override fun inflateBinding(): ActivityMyProfileBinding {
        val view = layoutInflater.inflate(R.layout.activity_my_profile, null, false)
        var missingId = R.id.my_profile_bio
        val bio = ViewBindings.findChildViewById<View>(view, R.id.my_profile_bio) as CommonItemView?
        if (bio != null) {
            missingId = R.id.my_profile_gender
            val gender = ViewBindings.findChildViewById<View>(view, R.id.my_profile_gender) as CommonItemView?
            if (gender != null) {
                missingId = R.id.my_profile_photo
                val photo = ViewBindings.findChildViewById<View>(view, R.id.my_profile_photo) as ImageView?
                if (photo != null) {
                    missingId = R.id.my_profile_photo_container
                    val photoContainer = ViewBindings.findChildViewById<View>(view, R.id.my_profile_photo_container) as FrameLayout?
                    if (photoContainer != null) {
                        missingId = R.id.my_profile_region
                        val region = ViewBindings.findChildViewById<View>(view, R.id.my_profile_region) as CommonItemView?
                        if (region != null) {
                            missingId = R.id.my_profile_toolbar
                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.my_profile_toolbar) as BaseToolbar?
                            if (toolbar != null) {
                                missingId = R.id.my_profile_username
                                val username = ViewBindings.findChildViewById<View>(view, R.id.my_profile_username) as CommonItemView?
                                if (username != null) {
                                    return ActivityMyProfileBinding(view as LinearLayout, bio, gender, photo, photoContainer, region, toolbar, username)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // Shared with the state collector so the photo click sees the latest picture URL
        val pictureRef = Ref.ObjectRef<String?>()
        // The ref starts empty, so until a Success state sets a picture, a photo click opens the
        // preview with a null URL.
        pictureRef.element = ""
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            viewModel.events.collect(ProfileStateCollector(this@MyProfileActivity, pictureRef))
        }
        viewModel.loadUser(this@MyProfileActivity)
        // Each editable row uses one index for both its result callback and its click listener: 0
        // name, 1 bio, 2 location. Index 3 is for the picture.
        val editUsernameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this@MyProfileActivity, 0))
        binding.username.setOnClickListener(ProfileFieldClickListener(editUsernameLauncher, this@MyProfileActivity, 0))
        val editBioLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this@MyProfileActivity, 1))
        binding.bio.setOnClickListener(ProfileFieldClickListener(editBioLauncher, this@MyProfileActivity, 1))
        binding.gender.setOnClickListener {
            val fragment = GenderFragment()
            // The stored gender is passed in so the sheet opens with it already marked; it is null
            // when there is no metadata.
            fragment.arguments = Bundle().apply { putString("gender", UserProfileManager.getMetadata()?.gender) }
            fragment.show(supportFragmentManager, "genderFragment")
        }
        // This key matches the one GenderFragment posts on confirm. The result goes to
        // GenderServiceImpl.handleGenderResult with a callback that publishes metadata with only
        // the gender replaced.
        supportFragmentManager.setFragmentResultListener("genderFragment", this) { requestKey, result ->
            GenderServiceImpl.handleGenderResult(result, requestKey) { viewModel.publishMetadata(buildMetadata(this, gender = it)) }
        }
        val editLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this@MyProfileActivity, 2))
        binding.region.setOnClickListener(ProfileFieldClickListener(editLocationLauncher, this@MyProfileActivity, 2))
        val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this@MyProfileActivity, 3))
        // Opens the avatar preview with the current picture URL when one is known and non-empty,
        // otherwise with null. The "url" it returns is handled by callback index 3.
        binding.photoContainer.setOnClickListener { pictureRef.element.takeIf { !it.isNullOrEmpty() }?.let { pickImageLauncher.launch(AvatarPreviewActivity.AvatarPreviewLauncher.createIntent(this@MyProfileActivity, it, true)) } ?: pickImageLauncher.launch(AvatarPreviewActivity.AvatarPreviewLauncher.createIntent(this@MyProfileActivity, null, true)) }
    }

    /**
     * The view model is looked up for MyProfileVM in this activity's own ViewModelStore.
     */
    override fun createViewModel(): MyProfileVM {
        val ownerProducer = { this }
        return extrasViewModelDelegate(MyProfileVM::class) { ownerProducer().viewModelStore }.value
    }
}
