/*
 * On a double tap, opens ConversationTeamPreviewActivity with the handler's activity and current
 * teamMixedList.
 */
package com.belvivia.moss.home.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import com.belvivia.moss.home.conversation.ConversationTeamPreviewActivity

class TeamMixedGestureListener(private val touchHandler: TeamPreviewTouchHandler) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        touchHandler.run {
            ConversationTeamPreviewActivity.startActivity(activity, teamMixedList)
        }
        // Returning true reports the double tap as handled.
        return true
    }

}
