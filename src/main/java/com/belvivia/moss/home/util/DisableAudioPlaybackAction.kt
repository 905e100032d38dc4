/*
 * Popup action that turns audio playback off for the current user. It resets the voice state at
 * its position, reactivates the user and shows the speaker toast; without a current user nothing
 * happens.
 */
package com.belvivia.moss.home.util

import popup.ActionConfig
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.home.adapter.ConversationMessageAdapter

class DisableAudioPlaybackAction(private val adapter: ConversationMessageAdapter,
                                 private val position: Int) : ActionConfig.Action {
    override fun onItemClick(index: Int) {
        UserManager.currentUser?.let { user ->
            user.audioPlayable = false
            adapter.resetVoicePlayState(position)
            UserManager.activateUser(user)
            showSpeakerToast(false)
        }
    }
}
