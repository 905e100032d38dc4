/*
 * Turns the view model's UiState of the user into the profile screen's content. Loading states are
 * ignored. A Success state fills the toolbar and every row, and stores the picture URL in the
 * shared holder that the photo click reads. Errors show a network toast only for
 * MossError.InternalError; any other error is silent.
 */
package com.belvivia.moss.my.profile

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.hjq.toast.Toaster
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileStateCollector(
    val activity: MyProfileActivity,
    val pictureHolder: Ref.ObjectRef<String?>
) : FlowCollector<UiState<User?>> {
    override suspend fun emit(state: UiState<User?>) {
        if (state is UiState.Loading) return
        if (state is UiState.Success) {
            val user = state.data as User
            // The toolbar is set up again on every Success, not just once.
            activity.binding.toolbar.setupBackTitle(R.string.profile_title, true) { activity.finish() }
            activity.binding.username.setItemRes(R.string.user_name_title, user.showName)
            // This updates the ref read by the photo click handler in initViews; a null or empty
            // picture makes that click open the preview with null.
            pictureHolder.element = user.picture
            ImageUtils.loadImageWithDefaults(activity.binding.photo, user.pubkey, user.picture)
            // "male" maps to gender_option_he and "female" to gender_option_she; any other value,
            // including null, passes 0 as the content resource.
            activity.binding.gender.setItemResWithContentRes(R.string.gender_title, if (user.gender == "male") R.string.gender_option_he else if (user.gender == "female") R.string.gender_option_she else 0, 0)
            // A missing bio or location is shown as an empty string rather than null.
            activity.binding.bio.setItemRes(R.string.description_title, user.about.orEmpty())
            activity.binding.region.setItemRes(R.string.region_title, user.location.orEmpty())
        } else if (state is UiState.Error && state.e is MossError.InternalError) {
            Toaster.show(R.string.toast_network_error)
        }
    }
}
