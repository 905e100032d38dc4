package com.belvivia.moss.contact

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadImageWithDefaults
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
                // Loading and Error leave every view as it is; only Success writes to the screen.
                val npub = (value.data as UserMetadata).npub
                activity.binding.etPublicKey.text = npub
                activity.binding.copyView.setCopyContent(npub)
                loadImageWithDefaults(
                    activity.binding.ivAvatar,
                    null,
                    (value.data as UserMetadata).picture,
                    null
                )
                // With an alias set, the alias becomes the main name and the real name moves to
                // the second line, for example "Bob" over "<user name title>: Robert".
                activity.binding.tvName.text = if (!(value.data as UserMetadata).alias.isNullOrEmpty()) {
                    show(activity.binding.aliasText)
                    activity.binding.aliasText.text = activity.getString(R.string.user_name_title) +
                        ": " + (value.data as UserMetadata).realName
                    (value.data as UserMetadata).alias
                } else {
                    hide(activity.binding.aliasText)
                    (value.data as UserMetadata).realName
                }
                // Only the exact strings "female" and "male" get an icon; any other value, null
                // included, clears it with 0.
                when ((value.data as UserMetadata).gender) {
                    "female" -> {
                        setEndDrawable(activity.binding.tvName, R.drawable.ic_sex_woman)
                    }

                    "male" -> {
                        setEndDrawable(activity.binding.tvName, R.drawable.ic_sex_man)
                    }

                    else -> {
                        setEndDrawable(activity.binding.tvName, 0)
                    }
                }
                val title = activity.getString(R.string.region_title)
                // Location is shown as "<region title>: value" only when non-empty; otherwise the
                // view is hidden and its text set to an empty string.
                activity.binding.locationText.text = StringBuilder().also { text ->
                    if (!(value.data as UserMetadata).location.isNullOrEmpty() && (value.data as UserMetadata).location!!.isNotEmpty()) {
                        show(activity.binding.locationText)
                        text.append(title).append(": ")
                        text.append((value.data as UserMetadata).location)
                    } else hide(activity.binding.locationText)
                }.toString()
                activity.binding.tvAbout.text = (value.data as UserMetadata).about
                // The listener is replaced on each Success, so a tap uses the latest state.
                activity.binding.ivAvatar.setOnClickListener(ProfileAvatarClickListener(value, activity, 0))
            }

            is UiState.Error -> {}
        }
    }
}
