/*
 * Refreshes each list row's relative post time when the row is attached, reading the post
 * timestamp from the row view's tag. Rows whose tag is not a Long are left unchanged, and so are
 * all rows while the activity has no controller.
 */
package com.belvivia.moss.moments.ui.moments.square

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.util.TimeUtils

/**
 * 子项附加到窗口时，刷新 "1天前" 这类相对时间文字
 */
class MomentsTimeAttachListener(val activity: MomentsSquareActivity) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) {
        // Ignore
    }

    override fun onChildViewAttachedToWindow(view: View) {
        val getTag = view.tag
        if (getTag != null && getTag is Long && activity.controller != null) {
            // Rows without a tv_moments_time view are skipped.
            val textView = view.findViewById<AppCompatTextView>(R.id.tv_moments_time)
            if (textView != null) {
                val postTime = view.tag as Long
                textView.text = TimeUtils.getMomentsPostTime(postTime)
            }
        }
    }
}
