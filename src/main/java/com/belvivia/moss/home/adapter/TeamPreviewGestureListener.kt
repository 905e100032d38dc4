/*
 * On a double tap, opens ConversationTeamPreviewActivity from the adapter's activity with the
 * stored list and reports the event handled.
 */
package com.belvivia.moss.home.adapter

import android.os.Parcelable
import android.view.GestureDetector
import android.view.MotionEvent
import com.belvivia.moss.home.conversation.ConversationTeamPreviewActivity

class TeamPreviewGestureListener(
    private val adapter: ConversationMessageAdapter,
    private val teamMixedList: ArrayList<Parcelable>
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val activity = adapter.activity
        // Later edits to the constructor's list instance are seen here.
        ConversationTeamPreviewActivity.startActivity(activity, teamMixedList)
        return true
    }

}
