/*
 * At construction it builds a horizontal row of icon-over-label entries and wraps the row in a
 * focusable PopupWindow; show places that window relative to the anchor. A tap goes through
 * select, which dismisses the menu and then runs the item's action with this menu and the anchor.
 * Whenever dismissListener is set, it is passed on to the window.
 */
package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bW9zYXZpMTYy.android_20260217205401.R

/**
 * The action menu shown over a long-pressed message: one entry per item (icon, label, action) in
 * a row above the message, or below it when there is no room above. Choosing an entry closes the
 * menu and runs its action with the menu and the message view.
 */
open class ActionPopupMenu(
    context: Context,
    val anchor: View,
    val items: List<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>,
) {
    /** Told when the menu closes, by a choice or by a tap outside. */
    var dismissListener: PopupWindow.OnDismissListener? = null
        set(value) {
            field = value
            window.setOnDismissListener(value)
        }

    private val window: PopupWindow

    init {
        // Sizes are given in dp and scaled by density; at density 3, for example, 6 dp gives 18 px
        // of padding.
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundResource(R.drawable.bg_home_toast)
            val padding = (6 * density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        items.forEachIndexed { index, (icon, label, _) ->
            row.addView(TextView(context).apply {
                setText(label)
                setTextColor(Color.WHITE)
                textSize = 12f
                gravity = Gravity.CENTER
                // The icon takes the top slot, so it sits above the label.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
                compoundDrawablePadding = (4 * density).toInt()
                val padding = (8 * density).toInt()
                setPadding(padding, padding, padding, padding)
                // Each entry captures its own index, so a tap on the third entry calls select(2).
                setOnClickListener { select(index) }
            })
        }
        // The window is focusable (last argument) and outside-touchable, and it gets a transparent
        // background so that a tap outside closes it.
        window = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /** Position of [action] among the entries, or -1. */
    fun indexOf(action: Any): Int = items.indexOfFirst { it.third === action }

    /** Runs the entry at [index] as if it was tapped. */
    fun select(index: Int) {
        // An index outside the items is ignored.
        val action = items.getOrNull(index)?.third ?: return
        // Dismissing first means the dismiss listener runs before the action does.
        dismiss()
        action(this, anchor)
    }

    fun show() {
        // With no items there is nothing to show, so the call returns.
        if (items.isEmpty()) return
        val content = window.contentView
        // Measured with no bounds so the row's natural height is known before it is placed.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The menu goes above only when the anchor's top in its window has room for the menu; an
        // anchor at y=300 with a 200 px menu goes above.
        val above = location[1] >= content.measuredHeight
        // showAsDropDown places the window below the anchor, so shifting it up by the anchor
        // height plus the menu height puts its bottom at the anchor's top. An anchor of 120 and a
        // menu of 200 give y = -320.
        val y = if (above) -(anchor.height + content.measuredHeight) else 0
        window.showAsDropDown(anchor, 0, y)
    }

    fun dismiss() {
        if (window.isShowing) window.dismiss()
    }

    val isShowing: Boolean get() = window.isShowing
}
