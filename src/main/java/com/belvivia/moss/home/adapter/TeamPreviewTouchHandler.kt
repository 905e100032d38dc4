/*
 * Configures a RecyclerView as a linear list through TeamMixedListSetup and holds the gesture
 * detector and team list that drive the double-tap preview.
 */
package com.belvivia.moss.home.adapter

import android.os.Parcelable
import android.view.GestureDetector
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.home.util.SpanClickTouchListener

class TeamPreviewTouchHandler(
    view: RecyclerView,
    val activity: AppCompatActivity,
    needCutName: Boolean
) {
    val gestureDetector = GestureDetector(activity, TeamMixedGestureListener(this))
    val bindingAdapter: BindingAdapter
    /**
     * Read-only alias of bindingAdapter.
     */
    val adapter: BindingAdapter get() = bindingAdapter
    val longPressConfig = SpanClickTouchListener().apply {
        clickTimeout = ViewConfiguration.getLongPressTimeout()
    }

    init {
        view.linear(scrollEnabled = needCutName)
        // The full preview (needCutName) shows read-only rows.
        bindingAdapter = view.setup(TeamMixedListSetup(needCutName, 0, this) as BindingAdapter.(RecyclerView) -> Unit)
    }

    /**
     * Assigned after the init block, so it is still unset while setup runs; the gesture listener
     * reads it only at tap time.
     */
    var teamMixedList = arrayListOf<Parcelable>()
}
