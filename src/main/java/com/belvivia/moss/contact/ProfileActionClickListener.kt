/*
 * Handles the profile screen's action buttons, choosing what to do from the action code given at
 * construction. Codes 0 and 1 delegate to ProfileActivity's call popup and conversation opener.
 * Code 2 opens the about text in a preview screen. Any other code routes to the private
 * conversation with the profile's pubkey.
 */
package com.belvivia.moss.contact

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.toolkit.text.TextPreviewActivity
import com.xiaojinzi.component.impl.Router

internal class ProfileActionClickListener(val activity: ProfileActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> ProfileActivity.showCallPopup(activity)
            1 -> ProfileActivity.openConversation(activity)
            2 -> {
                // An empty about text opens nothing, so the tap has no effect.
                if (activity.binding.tvAbout.text.toString().isNotEmpty()) {
                    val text = activity.binding.tvAbout.text.toString()
                    val intent = ActivityIntents.IntentBuilder().apply { setTargetClass(activity, TextPreviewActivity::class.java) }.intent
                    // The title extra holds a string resource ID, not resolved text.
                    intent.putExtra("title", R.string.description_title)
                    intent.putExtra("content", text)
                    activity.startActivity(intent)
                }
            }

            else -> {
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
                // screens above it are closed instead of a new copy being stacked.
                Router.with(activity)
                    .host("conversation")
                    .path("/")
                    .addIntentFlags(FLAG_ACTIVITY_CLEAR_TOP)
                    .putString("pubkey", activity.pubkey)
                    .putInt("type", ConversationRoomTypes.RoomTypeIds.PRIVATE)
                    .forward()
            }
        }

    }
}
