/*
 * Listens for user metadata changes. When an update matches the tracked user's pubkey, it copies
 * the profile fields onto that user and activates it in UserProfileManager. It then emits the
 * manager's current user as a success state from the view model's scope. Insert, delete and
 * contact-item events are ignored.
 */
package com.belvivia.moss.my

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.util.L
import contacts.ContactItemListener
import kotlinx.coroutines.launch

class UserMetadataCallback(
    private val user: User?,
    private val viewModel: UserLiveData
) : ContactItemListener {

    override fun onInsert(data: UserMetadata) {
    }

    override fun onUpdate(data: UserMetadata) {
        val userMetadata: UserMetadata = data
        // Updates are matched by pubkey only, so other users' updates are dropped; a null user
        // matches only metadata whose pubkey is also null.
        if (userMetadata.pubkey == user?.pubkey) {
            user?.name = userMetadata.name
            user?.picture = userMetadata.picture
            user?.displayName = userMetadata.displayName
            user?.about = userMetadata.about
            user?.gender = userMetadata.gender
            user?.createdAt = userMetadata.createdAt
            L.d("name ${user?.name} createdAt ${user?.createdAt}")
            if (user != null) {
                UserProfileManager.activateUser(user)
            }
            // Publish the stored current user to the view model
            viewModel.viewModelScope.launch {
                // This shadows the constructor's user, so the emitted value is read back from
                // UserProfileManager after activation rather than taken from the local object.
                val user = UserProfileManager.getCurrentUser()
                user?.let {
                    viewModel.mutableEvents.emit(
                        UiState.Success(it)
                    )
                }
            }
        }
    }

    override fun onDelete(data: UserMetadata) {
    }

    override fun onContactItem(dto: ContactItemDto) {
    }

}
