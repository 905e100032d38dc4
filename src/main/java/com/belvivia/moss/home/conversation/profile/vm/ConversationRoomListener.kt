/*
 * Watches one room for the profile screen. When the room becomes hidden, it shows a hint and
 * finishes the activity together with the activities below it that share its affinity. Any other
 * update to that room reloads it through the view model. Inserts, deletions and other rooms'
 * updates do nothing.
 */
package com.belvivia.moss.home.conversation.profile.vm

import android.widget.Toast
import androidx.lifecycle.viewModelScope

import com.belvivia.moss.home.R
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.sdk.model.schema.ConversationRoom

import kotlinx.coroutines.launch

import dao.ConversationRoomCallback

class ConversationRoomListener(
    private val roomId: String,
    private val viewModel: ConversationProfileViewModel,
    private val activity: ConversationProfileActivity,
) : ConversationRoomCallback {

    override fun onInsert(data: ConversationRoom) {
        val room = data
    }

    override fun onUpdate(data: ConversationRoom) {
        val room = data
        if (room.id == this.roomId) {
            // isHide is nullable, and null counts as not hidden, so the room reloads.
            if (room.isHide == true) {
                // viewModelScope runs on the main dispatcher, so the toast and finishAffinity run
                // on the UI thread even if the callback arrives on another thread.
                viewModel.viewModelScope.launch {
                    Toast.makeText(activity, R.string.hide_conversation_hint, Toast.LENGTH_SHORT).show()

                    activity.finishAffinity()
                }
            } else {
                viewModel.observeRoom(roomId)
            }
        }
    }

    override fun onDelete(data: ConversationRoom) {
        val room = data
    }
}
