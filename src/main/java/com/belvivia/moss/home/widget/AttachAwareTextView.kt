/*
 * Keeps the re-edit action of a recalled message from staying on screen past its period. It checks
 * again whenever the view is attached, since a view can be attached again long after it was bound.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belvivia.moss.sdk.util.TimeUtils

/**
 * The "re-edit" action of a recalled message. It hides itself once the re-edit period that began
 * at the recall time is over, and checks again each time it is attached.
 */
class AttachAwareTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var recallTime: Long = 0

    fun setRecallTime(recallAt: Long) {
        recallTime = recallAt
        updateVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibility()
    }

    private fun updateVisibility() {
        // A recall time of 0 means none was set and leaves visibility alone; this code only ever
        // hides the view and never shows it again.
        if (recallTime > 0 && !TimeUtils.isWithinValidPeriod(recallTime, System.currentTimeMillis())) {
            visibility = GONE
        }
    }
}
