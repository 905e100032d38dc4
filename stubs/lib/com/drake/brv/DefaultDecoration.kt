// Stand-in for BRV's DefaultDecoration (see com/drake/brv/BindingAdapter.kt): a divider or space
// between items, as a line of a colour or as empty space.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL

    /** Whether a divider goes before the first and after the last item. */
    var startVisible = false
    var endVisible = false

    var includeVisible: Boolean
        get() = startVisible && endVisible
        set(value) {
            startVisible = value
            endVisible = value
        }

    private var size = 1
    private var marginStart = 0
    private var marginEnd = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hasColor = false

    /** Width of the divider, in pixels or, with dp, in density-independent pixels. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        hasColor = true
    }

    private var drawable: Drawable? = null

    /** The drawable the divider is drawn with, as tall as its intrinsic height (at least 1 px). */
    var divider: Drawable?
        get() = drawable
        set(value) {
            drawable = value
            size = maxOf(1, value?.intrinsicHeight ?: 1)
        }

    /** Draws the divider with a drawable, as tall as the drawable's intrinsic height (at least 1 px). */
    fun setDrawable(@DrawableRes drawable: Int) {
        this.drawable = context.getDrawable(drawable)
        size = maxOf(1, this.drawable?.intrinsicHeight ?: 1)
    }

    fun setColorRes(@ColorRes color: Int) {
        setColor(context.getColor(color))
    }

    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false) {
        val density = if (dp) context.resources.displayMetrics.density else 1f
        marginStart = (start * density).toInt()
        marginEnd = (end * density).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val last = position == count - 1
        when (orientation) {
            DividerOrientation.HORIZONTAL -> {
                if (position == 0 && startVisible) outRect.top = size
                if (!last || endVisible) outRect.bottom = size
            }
            DividerOrientation.VERTICAL -> {
                if (position == 0 && startVisible) outRect.left = size
                if (!last || endVisible) outRect.right = size
            }
            DividerOrientation.GRID -> {
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = position % spanCount
                // Spreads the gaps evenly so every cell keeps the same width.
                outRect.left = column * size / spanCount
                outRect.right = size - (column + 1) * size / spanCount
                if (position >= spanCount) outRect.top = size
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only HORIZONTAL dividers are drawn, one below every child including the last even when
        // endVisible is false; BRV's DefaultDecoration also draws VERTICAL and GRID dividers.
        if ((!hasColor && drawable == null) || orientation != DividerOrientation.HORIZONTAL) return
        drawable?.let { d ->
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                d.setBounds(parent.paddingLeft + marginStart, child.bottom, parent.width - parent.paddingRight - marginEnd, child.bottom + size)
                d.draw(canvas)
            }
            return
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            canvas.drawRect(
                (parent.paddingLeft + marginStart).toFloat(), top,
                (parent.width - parent.paddingRight - marginEnd).toFloat(), top + size, paint
            )
        }
    }
}
