/*
 * Positions the index slider once after layout. It sizes the slider from the content height and
 * the mark count, offsets it by the top offset and the inset, then unregisters itself.
 */
package com.belvivia.moss.contact

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.belvivia.moss.base.util.DimenUtils
import kotlin.jvm.internal.Ref

class MarksLayoutListener(
    private val topOffset: Int,
    private val fragment: ContactListFragment,
    private val marks: java.util.ArrayList<*>,
    private val listenerRef: Ref.ObjectRef<Any?>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val lp = fragment.binding.contactSlider.layoutParams as FrameLayout.LayoutParams
        // Example: with 800 px of content, offset 100 and dp(76) at 152, this gives
        // (800-100-152)/29 = 18 px per row, so 5 marks give an lp.height of 6*18 = 108.
        val hoverHeight = (fragment.binding.contactContent.measuredHeight - topOffset - DimenUtils.dp(76)) / 29
        lp.height = (this.marks.size + 1) * hoverHeight
        val hoverMaxTop = topOffset + ((fragment.binding.contactContent.measuredWidth - lp.height) / 2)
        lp.topMargin = (hoverMaxTop + DimenUtils.dp(112)) + (fragment.insets?.getOrElse(1) { 0 } ?: 0)
        fragment.binding.contactSlider.layoutParams = lp
        // One-shot: the listener removes itself after the first layout pass
        fragment.binding.contactContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
