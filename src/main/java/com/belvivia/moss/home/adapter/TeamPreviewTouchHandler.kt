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
    /**
     * Created before the adapter so the touch listener set in onCreate can use it.
     */
    private val gestureDetector = GestureDetector(activity, TeamMixedGestureListener(this))
    private val bindingAdapter: BindingAdapter
    private val longPressConfig = SpanClickTouchListener().apply {
        // The click timeout is set to the system long-press timeout, so a press counts as a click
        // up to the long-press threshold.
        clickTimeout = ViewConfiguration.getLongPressTimeout()
    }

    init {
        // Scrolling is enabled only when needCutName is true.
        view.linear(scrollEnabled = needCutName)
        bindingAdapter = view.setup {
            this.addType<ITeamMixed>(R.layout.recycler_item_conversation_team_mixed)
            onCreate {
                // double taps on an item open the team preview
                itemView.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
            }
        }
    }

    /**
     * Passed to the preview on double tap; assign or fill it before the user can tap.
     */
    var teamMixedList = arrayListOf<Parcelable>()
}
