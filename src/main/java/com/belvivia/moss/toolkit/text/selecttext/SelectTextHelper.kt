/*
 * Keeps a selection as start and end offsets, marks it with one BackgroundColorSpan and shows two
 * round popup handles under its ends. select updates the offsets, swaps the span, places the
 * handles and tells the listener; dragging a handle maps the touch back to an offset and calls
 * select again. The view tree listeners hide the handles on scroll and bring them back on the next
 * draw while a span exists. destroy must be called when done, because until then both listeners
 * stay on the view's tree.
 */
package com.belvivia.moss.toolkit.text.selecttext

import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Text selection on one TextView: the selected range is highlighted and has a drag handle at each
 * end; moving a handle changes the range and tells the listener the selected text.
 */
class SelectTextHelper(
    val textView: TextView,
    private val highlightColor: Int,
    private val handleSize: Int,
    private val handleColor: Int,
    private val listener: OnSelectListener?,
) {
    /** Told the selected text whenever the selection changes. */
    fun interface OnSelectListener {
        fun onSelected(text: String)
    }

    /**
     * Character offsets of the selection; after every select, 0 <= start <= end <= text length
     * holds.
     */
    var start = 0
        private set
    var end = 0
        private set

    /**
     * The current highlight; null means there is no selection, which also stops onPreDrawListener
     * from showing handles.
     */
    private var span: BackgroundColorSpan? = null

    var startHandle: PopupWindow? = null
    var endHandle: PopupWindow? = null

    /** Hides the handles while the text scrolls; they come back at the next draw. */
    val onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        startHandle?.dismiss()
        endHandle?.dismiss()
    }

    /** Keeps the handles at the ends of the selection as the text is laid out again. */
    val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (span != null) showHandles()
        // Returning true lets the draw go ahead.
        true
    }

    init {
        textView.viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
        textView.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
    }

    /** Selects the whole text. */
    fun selectAll() = select(0, textView.text.length)

    /** Selects [from] to [to] (character offsets), highlighted, with handles at both ends. */
    fun select(from: Int, to: Int) {
        val length = textView.text.length
        start = from.coerceIn(0, length)
        // end is clamped to at least start, so a reversed range becomes empty: select(8, 3) on a
        // 10-character text gives start 8 and end 8.
        end = to.coerceIn(start, length)
        // Spans need a Spannable, so plain text is set again with the SPANNABLE buffer type before
        // the cast below.
        if (textView.text !is Spannable) textView.setText(textView.text, TextView.BufferType.SPANNABLE)
        val spannable = textView.text as Spannable
        // Only one highlight exists at a time: the old span is removed before the new one is
        // added.
        span?.let { spannable.removeSpan(it) }
        span = BackgroundColorSpan(highlightColor).also {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end out of the highlight.
            spannable.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        showHandles()
        // Called on every select, each drag step included, so one gesture can call the listener
        // many times.
        listener?.onSelected(textView.text.subSequence(start, end).toString())
    }

    /** Removes the highlight and the handles; the text stays as it was. */
    fun reset() {
        // as? because the text is only made spannable by a select, and reset may come before any
        // select.
        val spannable = textView.text as? Spannable
        span?.let { spannable?.removeSpan(it) }
        span = null
        startHandle?.dismiss()
        endHandle?.dismiss()
    }

    /** Ends the selection for good: highlight, handles and listeners are removed. */
    fun destroy() {
        reset()
        startHandle = null
        endHandle = null
        textView.viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
        textView.viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
    }

    private fun showHandles() {
        // With no layout yet or a detached view, no handles are shown; the next pre-draw tries
        // again.
        val layout = textView.layout ?: return
        if (!textView.isAttachedToWindow) return
        // The view may show another text by now (a list row bound again): handles go only inside it.
        if (end > layout.text.length) return
        val location = IntArray(2)
        textView.getLocationInWindow(location)
        // Handles are made on first use and reused afterwards.
        val startHandle = startHandle ?: createHandle(true).also { startHandle = it }
        val endHandle = endHandle ?: createHandle(false).also { endHandle = it }
        // Each handle's x is its offset's horizontal position and its y the bottom of that
        // offset's line, so the handles hang just under the text.
        place(startHandle, location, layout.getPrimaryHorizontal(start), layout.getLineBottom(layout.getLineForOffset(start)), true)
        place(endHandle, location, layout.getPrimaryHorizontal(end), layout.getLineBottom(layout.getLineForOffset(end)), false)
    }

    private fun place(handle: PopupWindow, location: IntArray, x: Float, lineBottom: Int, isStart: Boolean) {
        // The start handle is moved left by its own width so it ends at the start offset, while
        // the end handle begins at the end offset. With the view at x 100, padding 16, an offset x
        // of 40 and a 60 px handle, the start handle's left is 96 and the end handle's left is
        // 156.
        val left = location[0] + textView.totalPaddingLeft + x.toInt() - if (isStart) handleSize else 0
        val top = location[1] + textView.totalPaddingTop + lineBottom
        if (handle.isShowing) {
            handle.update(left, top, handleSize, handleSize)
        } else {
            // Gravity 0 places the popup at left, top in window coordinates.
            handle.showAtLocation(textView, 0, left, top)
        }
    }

    private fun createHandle(isStart: Boolean): PopupWindow {
        val view = View(textView.context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(handleColor)
            }
            layoutParams = ViewGroup.LayoutParams(handleSize, handleSize)
        }
        // Move and up events turn the raw touch into a text offset; the handle's height is taken
        // off y because the handle hangs below its line.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP) {
                val layout = textView.layout
                if (layout != null) {
                    val location = IntArray(2)
                    textView.getLocationOnScreen(location)
                    val y = (event.rawY - location[1] - textView.totalPaddingTop - handleSize).toInt()
                    val x = event.rawX - location[0] - textView.totalPaddingLeft
                    val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x)
                    // A handle cannot pass the other end: dragging the start past end, or the end
                    // before start, gives an empty selection instead of swapping the ends.
                    if (isStart) select(minOf(offset, end), end) else select(start, maxOf(offset, start))
                }
            }
            // Every touch is consumed, so the handle keeps the gesture after the down event.
            true
        }
        // Not focusable, so the text's window keeps input; with clipping off, the handles can sit
        // outside the window's bounds.
        return PopupWindow(view, handleSize, handleSize, false).apply { isClippingEnabled = false }
    }
}
