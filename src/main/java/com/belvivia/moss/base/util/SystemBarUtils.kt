package com.belvivia.moss.base.util

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowCompat

/** Status bar helpers: dark or light icons, and the bar height. */
object SystemBarUtils {
    /** Dark status bar icons (for light backgrounds) when [dark] is true, light icons otherwise. */
    @JvmStatic
    fun setStatusBarDarkText(activity: Activity, dark: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

/** The status bar helper under the names other callers use. */
object StatusBarUtil {
    @JvmStatic
    fun setLightStatusBar(activity: Activity, lightMode: Boolean) = SystemBarUtils.setStatusBarDarkText(activity, lightMode)
}

object ScreenUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = SystemBarUtils.getStatusBarHeight(context)
}

object ResultListenerFactory {
    @JvmStatic
    fun applyStatusBar(activity: Activity, darkText: Boolean) = SystemBarUtils.setStatusBarDarkText(activity, darkText)
}
