/*
 * Drives the title bar's look from the list's scroll position. Each scroll callback first updates
 * the activity's scrollOffset. From that offset it then sets the shadow visibility, the icon set,
 * the status bar style and the alpha of the title bar background. scrollOffset and
 * scrollInitialized live on the activity, so they keep their values between callbacks.
 */
package com.belvivia.moss.moments.ui.moments.square

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.StatusBarUtil
import com.belvivia.moss.base.util.UiModeHelper

/**
 * RecyclerView 滚动回调
 * 滚动时更新顶部标题栏背景色、阴影和图标样式
 */
class MomentsSquareScrollListener(
    val activity: MomentsSquareActivity,
    val headerHeight: Int,
    val fadeDistance: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
        // 滑动到顶部时偏移量归零
        if (verticalScrollOffset == 0) {
            activity.scrollOffset = 0
        }else {
            // 滑动偏移量需要 dy 的累加
            // 第一次初始化的时候，这里 verticalScrollOffset 可能不为0
            if (!activity.scrollInitialized) {
                // The first nonzero callback takes the offset from the measured value, since that
                // value may not start at zero. Later callbacks add dy to it instead.
                activity.scrollOffset = recyclerView.computeVerticalScrollOffset()
                activity.scrollInitialized = true
            } else {
                activity.scrollOffset += dy
            }
        }
        // 滚动距离达到 maxHeight 时显示顶部阴影
        val maxHeight = headerHeight - fadeDistance - activity.headerOffset
        activity.binding.titleShadow.visibility = if (activity.scrollOffset >= maxHeight) View.VISIBLE else View.GONE

        // 根据滚动偏移量来赋值显示逻辑
        var backIcon = R.drawable.icon_moments_back_white
        var cameraIcon = R.drawable.icon_moments_camera_white
        var moreIcon = R.drawable.ic_menu_more_white

        // 如果 scrollOffset 大于等于 maxHeight，再按界面模式判断，否则按照白色进行显示
        if (activity.scrollOffset >= maxHeight && UiModeHelper.isNightMode(activity)) {
            backIcon = R.drawable.icon_moments_back_black
            cameraIcon = R.drawable.icon_moments_camera_black
            moreIcon = R.drawable.ic_menu_more_black
        }

        activity.binding.backButton.setImageResource(backIcon)
        activity.binding.cameraButton.setImageResource(cameraIcon)
        activity.binding.moreButton.setImageResource(moreIcon)

        // 透明度百分比
        val alphaPercent = ((activity.scrollOffset - maxHeight)/ fadeDistance.toFloat()).coerceIn(0f, 1f)

        // 透明度为 0 时使用 lightMode
        val lightMode = alphaPercent == 0f

        StatusBarUtil.setLightStatusBar(activity, lightMode)
        val baseColor = ContextCompat.getColor(activity, R.color.bg_color_page)
        val titleBarColor = ColorUtils.setAlphaComponent(baseColor, (alphaPercent * 255).toInt())
        activity.binding.titleBar.setBackgroundColor(titleBarColor)
    }
}
