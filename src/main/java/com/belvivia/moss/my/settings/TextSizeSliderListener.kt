/*
 * Converts each slider position to a text size, stores it in the shared FloatRef and re-renders
 * the preview. This happens for user and programmatic changes alike, since fromUser is ignored.
 * For example, position 2 gives 2 × 2 + 14 = 18.
 */
package com.belvivia.moss.my.settings

import com.google.android.material.slider.Slider
import kotlin.jvm.internal.Ref

class TextSizeSliderListener(
    val textSizeRef: Ref.FloatRef,
    val activity: TextSizeActivity
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        run {
            // 根據滑桿位置計算字體大小
            val textSizePosition = value
            val textSize = textSizePosition * 2 + 14
            textSizeRef.element = textSize
            activity.textSizeService?.renderTextSizeConversation(textSize)
        }
    }
}
