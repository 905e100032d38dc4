/*
 * Click handler that picks the avatar URL out of an already loaded profile state and launches the
 * avatar preview activity with it.
 */
package com.belvivia.moss.contact

import android.view.View
import com.belvivia.moss.media_preview.AvatarPreviewActivity
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.model.schema.UserMetadata

/**
 * Opens the profile's avatar full screen, as someone else's picture: kind 0 reads it from a
 * user's metadata, kind 1 from a team account's server metadata.
 */
class ProfileAvatarClickListener(
    private val state: UiState.Success<*>,
    private val activity: ProfileActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 is read as server metadata, and a data object of the other type
        // makes the cast throw.
        val picture = when (kind) {
            0 -> (state.data as UserMetadata).picture
            else -> (state.data as ServerMetadata).avatarUrl
        }
        activity.startActivity(AvatarPreviewActivity.AvatarPreviewLauncher.createIntent(activity, picture, false))
    }
}
