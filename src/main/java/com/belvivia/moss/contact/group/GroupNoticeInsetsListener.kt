/*
 * Applies window insets to the notice page. It pads the root view by the bar insets the activity
 * reports. It then sizes the input to the window height left after those bars, the keyboard and an
 * extra dimension, and sets the given bottom margin.
 */
package com.belvivia.moss.contact.group

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.belvivia.moss.base.util.DimenUtils

/** 按窗口 insets 设置根布局 padding，并根据窗口高度计算公告输入框的高度与底部边距。 */
class GroupNoticeInsetsListener(
    val activity: GroupNoticeActivity,
    val layoutParams: ConstraintLayout.LayoutParams,
    val extraHeightRes: Int,
    val bottomMargin: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(519)
        // The raw insets pass through the activity's applyWindowInsets, and the returned values
        // drive both the padding and the height.
        val systemBars = activity.applyWindowInsets(bars)
        val left = systemBars.left
        val top = systemBars.top
        val right = systemBars.right
        val bottom = systemBars.bottom

        v.setPadding(left, top, right, bottom)
        // On API 30 and above the height comes from the current window bounds, or 0 if no window
        // manager is available; older versions read the default display's metrics.
        val measureHeight =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.windowManager
                    ?.currentWindowMetrics
                    ?.bounds
                    ?.height()
                    ?: 0
            } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager
                    ?.defaultDisplay
                    ?.getMetrics(metrics)
                metrics.heightPixels
            }
        // For example, a window height of 2400 with top 80, bottom 40, keyboard 900 and an extra
        // of 48 px gives 2400 - 80 - 40 - 900 - 48 = 1332.
        val totalHeight =
            measureHeight -
                top -
                bottom -
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                DimenUtils.toPx(extraHeightRes)
        layoutParams.height = totalHeight
        layoutParams.bottomMargin = bottomMargin
        activity.binding.input.layoutParams = layoutParams
        // Returning the same insets leaves them unconsumed, so child views still receive them.
        return insets
    }
}
