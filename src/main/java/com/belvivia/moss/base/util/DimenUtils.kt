/*
 * Converts between dp and pixels using the system display density, which is read again on every
 * call; the many names are all forms of the same multiplication.
 */
package com.belvivia.moss.base.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts between dp and pixels with the display density of the device.
 */
object DimenUtils {
    /**
     * The density comes from the system resources, so no app context is needed to read it.
     */
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp(value: Float): Float = value * density

    /**
     * Integer forms round to the nearest pixel: at density 2.75, 3 dp is 8.25 and becomes 8.
     */
    @JvmStatic
    fun dp(value: Int): Int = (value * density).roundToInt()

    @JvmStatic
    fun dpInt(value: Int): Int = dp(value)

    @JvmStatic
    fun dp2px(value: Int): Int = dp(value)

    @JvmStatic
    fun dpToPx(value: Int): Int = dp(value)

    /**
     * Float input is rounded to whole pixels: 1.5 dp at density 3 is 4.5, which rounds up to 5.
     */
    @JvmStatic
    fun dpToPx(value: Float): Int = (value * density).roundToInt()

    @JvmStatic
    fun dpToPxF(value: Float): Float = dp(value)

    @JvmStatic
    fun dpToPxInt(value: Int): Int = dp(value)

    /** The dp that this many pixels make. */
    @JvmStatic
    fun toDpByPx(px: Int): Int = (px / density).roundToInt()

    /** The pixel size of a dimension resource. */
    @JvmStatic
    fun toPx(dimenRes: Int): Int = com.belvivia.moss.base.manager.AppContextHolder.context.resources.getDimensionPixelSize(dimenRes)
}

/** This many dp in pixels. */
val Int.dp: Int
    get() = DimenUtils.dp(this)

fun Int.dp(): Int = DimenUtils.dp(this)

fun Int.dpToPx(): Int = DimenUtils.dp(this)

fun Float.dpToPxFloat(): Float = DimenUtils.dp(this)
