/*
 * Handles button clicks on several settings screens, choosing what to do by an integer action code
 * fixed when the listener is built. Each code casts the held activity to the one screen type it
 * serves and then works on that screen's views, view model or fragment manager. If the code and
 * the activity do not match, the cast throws ClassCastException. Codes 0 to 3 each have their own
 * branch, and any other value finishes a SwitchAccountActivity.
 */
package com.belvivia.moss.my.settings

import android.view.View
import android.view.View.OnClickListener
import coil.load
import com.moss.app.R
import com.belvivia.moss.base.util.ImageUtils
import androidx.core.view.drawToBitmap
import com.belvivia.moss.media_preview.util.FileSaver
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareHandler
import com.belvivia.moss.my.settings.vm.FeedbackVM
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig
import app.base.BaseBindingActivity

class AccountActionClickListener(val target: BaseBindingActivity<*>, val action: Int): OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                (target as AccountSecurityActivity).apply {
                    // When features are blocked, only a toast is shown and the deletion sheet is
                    // never created.
                    if (AppConfig.isFeatureBlocked()) {
                        Toaster.show(R.string.video_call_toast_feature_block)
                    } else {
                        val deleteAccountFragment = DeleteAccountPopupDialog()
                        // The sheet is attached to the activity's fragment manager under this tag.
                        deleteAccountFragment.show(supportFragmentManager, "DeleteAccountPopUpFragment")
                    }
                }
            }
            1 -> {
                (target as FeedbackActivity).apply {
                    // Clearing the selected media, hiding the remove button and putting back the
                    // add placeholder and its overlay together return the feedback picker to its
                    // empty state.
                    viewModel.selectedMedia = null
                    ImageUtils.hide(binding.imageRemove)
                    binding.feedbackImage.load(R.drawable.bg_conversation_profile_add)
                    binding.feedbackImage.foreground = getDrawable(R.drawable.ic_conversation_profile_add)
                }
            }
            2 -> {
                (target as PrivacyActivity).apply {
                    Router.with(this)
                        .host("contact")
                        .path("/block")
                        .forward()
                }
            }
            3 -> {
                (target as ShareAppActivity).apply {
                    // drawToBitmap renders the share card as it is currently laid out, and it
                    // throws if the view has not been laid out yet.
                    FileSaver.saveBitmap(
                        binding.shareContent.drawToBitmap(),
                        this,
                        MomentsSquareHandler(4),
                        MomentsSquareHandler(5)
                    )
                }
            }
            else -> {(target as SwitchAccountActivity).apply {
                finish()
            }}
        }
    }
}
