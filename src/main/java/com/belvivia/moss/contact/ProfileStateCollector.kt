/*
 * Switches the profile screen to server display on a successful relationship state. The public key
 * and call controls are hidden and the about block is shown. Name colour, name, description and
 * avatar come from the ServerMetadata payload.
 */
package com.belvivia.moss.contact

import android.graphics.Color
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileStateCollector(private val activity: ProfileActivity) : FlowCollector<UiState<*>?> {
    override suspend fun emit(value: UiState<*>?) {
        (value as? UiState.Success<*>)?.let {
            activity.binding.apply {
                llPublicKey.hide()
                btnVoiceOrVideoCall.hide()
                llAbout.show()
                // Color.parseColor throws IllegalArgumentException on an unparsable nameColor.
                tvName.setTextColor(Color.parseColor((it.data as ServerMetadata).nameColor))
                tvName.text = (it.data as ServerMetadata).name
                tvAbout.text = (it.data as ServerMetadata).description
                ivAvatar.loadImage(null, (it.data as ServerMetadata).avatarUrl)

                // Listeners are set anew on each success, so the avatar listener always holds the
                // latest state.
                btnMessages.setOnClickListener(ProfileActionClickListener(activity, 3))

                ivAvatar.setOnClickListener(ProfileAvatarClickListener(it, activity, 1))
            }
        }

    }
}
