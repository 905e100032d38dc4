/*
 * Fills the profile screen from user metadata states, and only a success does anything. Its
 * UserMetadata sets the public key text and copy content, the avatar, the displayed name with an
 * optional secondary name line, the gender icon, the region line and the about text, then rebinds
 * the avatar click listener. Loading and error states leave the previous values shown.
 */
package com.belvivia.moss.contact

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setEndDrawable
import com.belvivia.moss.base.util.show
import com.belvivia.moss.base.widget.CopyView
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.UserMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileStateCollector2(private val activity: ProfileActivity) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Loading -> {}
            is UiState.Success -> {
                val npub = (value.data as UserMetadata).npub
                activity.binding.etPublicKey.text = npub
                activity.binding.copyView.setCopyContent(npub)
                activity.binding.ivAvatar.loadImage(
                    null,
                    (value.data as UserMetadata).picture,
                    null
                )
                // With alias A and real name R, tvName shows A and aliasText shows the user-name
                // title, a colon and R. With no alias, aliasText is hidden and tvName shows R.
                activity.binding.tvName.text = if (!(value.data as UserMetadata).alias.isNullOrEmpty()) {
                    activity.binding.aliasText.show()
                    activity.binding.aliasText.text = activity.getString(R.string.user_name_title) +
                        ": " + (value.data as UserMetadata).realName
                    (value.data as UserMetadata).alias
                } else {
                    activity.binding.aliasText.hide()
                    (value.data as UserMetadata).realName
                }
                // Matching is exact and case-sensitive. Any other value, including null, passes
                // resource ID 0.
                when ((value.data as UserMetadata).gender) {
                    "female" -> {
                        activity.binding.tvName.setEndDrawable(R.drawable.ic_sex_woman)
                    }

                    "male" -> {
                        activity.binding.tvName.setEndDrawable(R.drawable.ic_sex_man)
                    }

                    else -> {
                        activity.binding.tvName.setEndDrawable(0)
                    }
                }
                val title = activity.getString(R.string.region_title)
                // Shows the region title, a colon and the location only when a location is set.
                // Otherwise the view is hidden and its text cleared.
                activity.binding.locationText.text = StringBuilder().also { text ->
                    if (!(value.data as UserMetadata).location.isNullOrEmpty() && (value.data as UserMetadata).location!!.isNotEmpty()) {
                        activity.binding.locationText.show()
                        text.append(title).append(": ")
                        text.append((value.data as UserMetadata).location)
                    } else activity.binding.locationText.hide()
                }.toString()
                activity.binding.tvAbout.text = (value.data as UserMetadata).about
                // Rebuilt on each success, so the listener holds the latest state.
                activity.binding.ivAvatar.setOnClickListener(ProfileAvatarClickListener(value, activity, 0))
            }

            is UiState.Error -> {}
            else -> {}
        }
    }
}
