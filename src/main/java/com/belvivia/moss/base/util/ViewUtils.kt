package com.belvivia.moss.base.util

import android.view.View
import android.widget.TextView

/**
 * The view helpers of this package under the object name that callers use, plus the last click
 * time of recently clicked views (by view hash) for click debouncing.
 */
object ViewUtils {
    @JvmField
    val clickTimes = LinkedHashMap<Int, Long>()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun makeVisible(view: View) = view.show()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setDrawableEnd(view: TextView, resId: Int) = view.setEndDrawable(resId)
}
