/*
 * Turns each UiState<User> from the view model into changes on the fragment. Loading shows the
 * dialog. Success dismisses it and fills the avatar, the name, the bio and the npub text and copy
 * content. Other states are ignored, so a dialog shown by Loading is not dismissed here.
 */
package com.belvivia.moss.my

import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import kotlinx.coroutines.flow.FlowCollector

class UserStateCollector(private val fragment: MyFragment) : FlowCollector<UiState<User>> {

    override suspend fun emit(value: UiState<User>) {
        when (value) {
            is UiState.Loading -> fragment.showDialog()
            is UiState.Success -> {
                fragment.dismissDialog()
                // Both the pubkey and the picture are passed to loadImage.
                fragment.binding.myAvatar.loadImage(value.data.pubkey, value.data.picture)
                fragment.binding.myUsername.text = value.data.showName
                fragment.binding.myBio.text = value.data.about
                fragment.binding.myPubkeyText.text = value.data.npub
                fragment.binding.myPubkeyCopy.setCopyContent(value.data.npub)
            }
            else -> {}
        }
    }
}
