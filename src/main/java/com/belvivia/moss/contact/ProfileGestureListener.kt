/*
 * Opens the profile's moments on any single tap and reports the tap as consumed.
 */
package com.belvivia.moss.contact

import android.view.GestureDetector
import android.view.MotionEvent

class ProfileGestureListener(private val activity: ProfileActivity) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        activity.openMoments()
        return true
    }
}
