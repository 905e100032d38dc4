/*
 * Opens the group's conversation screen after a 500 ms pause. It routes from the activity with
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target has the activities above it
 * cleared. It passes viewModel.groupId as pubkey and the private-group room type.
 */
package com.belvivia.moss.contact.group.vm

import android.content.Intent
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.xiaojinzi.component.impl.Router

internal class OpenConversationCoroutine(
    private val activity: GroupInfoActivity,
    private val viewModel: GroupInfoVM,
) {

    suspend operator fun invoke() {
        kotlinx.coroutines.delay(500)
        Router.with(activity)
            .host("conversation")
            .path("/")
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putString("pubkey", viewModel.groupId)
            .putInt("type", ConversationRoomTypes.RoomTypeIds.PRIVATE_GROUP)
            .forward(ClickHandler(14))
    }

}
