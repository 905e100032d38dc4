/*
 * Adjusts the activity's back button, close button and title as the AgreementFragment or
 * AuthFragment in the activity is resumed or loses its view; other fragments are ignored. While an
 * AgreementFragment is resumed, the back button shows an icon and pops back. When that fragment's
 * view is destroyed, the back button reverts to a mode that closes the activity, or becomes
 * invisible.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.client.android.R
import com.belvivia.moss.base.util.ImageUtils

class UserAgreementFragmentCallbacks(private val activity: UserAgreementActivity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        when(f) {
            is AgreementFragment -> {
                // The text is cleared so that only the ic_back drawable is visible. Handler type 6
                // pops the back stack instead of finishing the activity.
                ImageUtils.show(activity.binding.backButton)
                activity.binding.backButton.text = ""
                ImageUtils.setStartDrawable(activity.binding.backButton, R.drawable.ic_back)
                ImageUtils.setClickAction(activity.binding.backButton, UserAgreementActivityClickHandler(activity, 6))
            }
            is AuthFragment -> {
                activity.binding.titleText.setText(R.string.crypto_wallet_tokark_authorization_page_title)
            }
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        when(f) {
            is AgreementFragment -> {
                // The icon branch keeps the current text and drawable and only swaps the action to
                // type 4, which finishes the activity.
                if (activity.isShowBackIcon()) {
                    ImageUtils.show(activity.binding.backButton)
                    ImageUtils.setClickAction(activity.binding.backButton, UserAgreementActivityClickHandler(activity, 4))
                } else if (activity.isShowBackText()) {
                    ImageUtils.show(activity.binding.backButton)
                    // The text branch replaces the icon with the back label and uses type 5, which
                    // also finishes the activity.
                    activity.binding.backButton.setText(R.string.service_general_back_btn)
                    ImageUtils.setStartDrawable(activity.binding.backButton, 0)
                    ImageUtils.setClickAction(activity.binding.backButton, UserAgreementActivityClickHandler(activity, 5))
                } else {
                    ImageUtils.setInvisible(activity.binding.backButton)
                }
                // The close button is made invisible in all three branches.
                ImageUtils.setInvisible(activity.binding.closeButton)
            }
            is AuthFragment -> {
                ImageUtils.setInvisible(activity.binding.backButton)
            }
        }
    }
}
