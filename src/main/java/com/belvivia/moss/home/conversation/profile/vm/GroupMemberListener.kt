/*
 * Watches the member rows of one group, matched when a row's id equals the room id. Inserting,
 * updating or removing another member reloads the room. Removing the current user routes to the
 * app's root path with clear-top and finishes this activity.
 */
package com.belvivia.moss.home.conversation.profile.vm

import android.content.Intent

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.xiaojinzi.component.impl.Router

import app.group.GroupMemberDataSource

class GroupMemberListener(
    private val roomId: String,
    private val viewModel: ConversationProfileViewModel,
    private val activity: ConversationProfileActivity,
) : GroupMemberDataSource {

    override fun onDelete(data: GroupMember) {
        val member = data
        if (member.id == roomId) {
            // When no user is signed in, the comparison is made against null.
            if (member.pubkey == UserManager.getCurrentUser()?.pubkey) {
                Router.with(activity)
                    .host("app")
                    .path("/")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .forward {
                        // Finishing happens inside the forward callback, so the activity closes
                        // only after the route has been dispatched.
                        activity.finish()
                    }
            } else {
                // Another member left, so the group and its member grid are reloaded.
                viewModel.observeRoom(roomId)
            }
        }
    }

    override fun onUpdate(data: GroupMember) {
        val member = data
        if (member.id == roomId) {
            viewModel.observeRoom(roomId)
        }
    }

    override fun onInsert(data: GroupMember) {
        val member = data
        if (member.id == roomId) {
            viewModel.observeRoom((roomId))
        }
    }

}
