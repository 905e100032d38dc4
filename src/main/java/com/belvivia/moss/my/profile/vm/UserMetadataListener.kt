/*
 * Keeps the signed-in user in step with relay metadata events. Only events whose pubkey matches
 * the user are used: their JSON content is parsed into AccountMetadata, copied onto the User, and
 * the user is re-activated in UserProfileManager. When the event id equals the id MyProfileVM
 * stored on publish, that id is cleared and a new Success state is emitted with a success toast,
 * so only the echo of the user's own publish refreshes the screen.
 */
package com.belvivia.moss.my.profile.vm

import androidx.lifecycle.viewModelScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.hjq.toast.Toaster
import kotlinx.coroutines.launch

/** Updates the current user from the metadata events of the relays. */
class UserMetadataListener(
    private val user: User?,
    private val viewModel: MyProfileVM,
) : RelayEventListener {
    override fun onOpen(relay: String) {
    }

    override fun onEvent(relay: String, event: Event, subId: String) {
        if (user?.pubkey == event.pubkey) {
            val content = event.content
            // 反序列化
            val metadata = try {
                MoshiUtil.moshiBuild.adapter(AccountMetadata::class.java)
                    .fromJson(content)
            } catch (e: Exception) {
                L.e(e)
                null
            }
            metadata?.run {
                user!!.name = name
                user.displayName = displayName
                user.about = about
                user.picture = picture
                user.location = location
                user.gender = gender

                UserProfileManager.activateUser(user)
                // Reads the id under the same view model lock that publishMetadata holds while
                // storing it.
                if (synchronized(viewModel) { viewModel.profileEventId == event.id }) {
                    viewModel.profileEventId = null
                    viewModel.viewModelScope.launch {
                        viewModel.mutableEvents.emit(UiState.Success(user))
                        Toaster.show(R.string.universal_succeed)
                    }
                }
            }
        }
    }

    override fun onRelayError(
        relay: String,
        message: String,
        subId: String?,
    ) {
        if (message == null) Toaster.show(R.string.toast_network_error)
    }

    override fun onEOSE(
        relay: String,
        subId: String,
    ) {
    }
}
