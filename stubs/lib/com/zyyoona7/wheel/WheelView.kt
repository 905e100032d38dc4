// Stand-in for WheelView (com.github.zyyoona7:WheelView, JitPack only, not served here): a
// vertical picker that shows the selected item with its neighbours; dragging up or down moves
// the selection one item per row height, within an optional allowed range.
package com.zyyoona7.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter
import com.zyyoona7.wheel.formatter.TextFormatter
import com.zyyoona7.wheel.listener.OnItemSelectedListener
import kotlin.math.roundToInt

open class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** What happens to items outside the allowed range. */
    enum class OverRangeMode { NORMAL, HIDE_ITEM, DISALLOW_SELECTED }

    private val adapter = ArrayWheelAdapter<Any?>()
    private var listener: OnItemSelectedListener? = null
    private var minSelectable = -1
    private var maxSelectable = -1
    private var overRangeMode = OverRangeMode.NORMAL
    private val density = resources.displayMetrics.density
    private val itemHeight = 40 * density
    private val visibleItems = 5
    private var downY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
    }

    var selectedPosition: Int = 0
        private set

    fun <T> setData(data: List<T>) {
        @Suppress("UNCHECKED_CAST")
        adapter.data = data as List<Any?>
        setSelectedPosition(selectedPosition.coerceIn(0, (data.size - 1).coerceAtLeast(0)))
    }

    fun setTextFormatter(formatter: TextFormatter) {
        adapter.textFormatter = formatter
        invalidate()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /** Only positions from [min] to [max] can be selected; [mode] tells how the others are shown. */
    fun setMinAndMaxSelectedPosition(min: Int, max: Int, mode: OverRangeMode = OverRangeMode.NORMAL) {
        minSelectable = min
        maxSelectable = max
        overRangeMode = mode
        setSelectedPosition(selectedPosition)
    }

    @JvmOverloads
    fun setSelectedPosition(position: Int, isSmoothScroll: Boolean = false, smoothDuration: Int = 0) {
        if (adapter.itemCount == 0) {
            selectedPosition = 0
            invalidate()
            return
        }
        var target = position.coerceIn(0, adapter.itemCount - 1)
        if (minSelectable >= 0) target = target.coerceAtLeast(minSelectable)
        if (maxSelectable >= 0) target = target.coerceAtMost(maxSelectable)
        val changed = target != selectedPosition
        selectedPosition = target
        invalidate()
        if (changed) listener?.onItemSelected(this, adapter, target)
    }

    private fun inRange(position: Int): Boolean =
        (minSelectable < 0 || position >= minSelectable) && (maxSelectable < 0 || position <= maxSelectable)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((itemHeight * visibleItems).roundToInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        for (offset in -(visibleItems / 2)..(visibleItems / 2)) {
            val position = selectedPosition + offset
            if (position < 0 || position >= adapter.itemCount) continue
            if (!inRange(position) && overRangeMode == OverRangeMode.HIDE_ITEM) continue
            paint.color = if (offset == 0) Color.BLACK else Color.GRAY
            val y = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(adapter.getItemText(position), width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_UP -> {
                // Only the finger's net travel at release counts, with no scrolling during the
                // drag and no fling, unlike the library; at density 1 (40 px rows), an upward drag
                // of 100 px selects three items further on.
                val rows = ((downY - event.y) / itemHeight).roundToInt()
                val target = if (rows != 0) selectedPosition + rows
                else selectedPosition + ((event.y - height / 2f) / itemHeight).roundToInt()
                setSelectedPosition(target)
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
