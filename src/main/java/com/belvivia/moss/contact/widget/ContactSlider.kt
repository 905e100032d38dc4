/*
 * A vertical index bar beside a contact list. Each mark is drawn in an evenly spaced slot, and the
 * first slot shows a search icon when one is available. A touch maps the finger's y to a mark
 * index, highlights that mark with a circle, moves an optional hint view next to it and reports
 * the mark to the listener. setCurrentLetter sets the highlight from outside without calling the
 * listener.
 */
package com.belvivia.moss.contact.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.dpToPxFloat
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.visible

/**
 * 右侧首字母触摸组件
 */
class ContactSlider(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The setter inserts "*" at index 0 of the very list passed in, so that list is changed;
     * assigning the same list twice adds "*" twice.
     */
    var marks: MutableList<String> = mutableListOf()
        set(value) {
            field = value
            value.add(0, "*")
            invalidate()
        }
    var indexHint: TextView? = null
    var onTouchingLetterChangedListener: (String) -> Unit = { }

    /**
     * -1 means no mark is highlighted.
     */
    private var currentIndex = -1
    private val textSize =
        this.context.resources.getDimension(R.dimen.font_body_extra_small)
    private val normalColor = this.context.getColor(R.color.text_color_placeholder)
    private val highlightColor: Int by lazy {
        this.context.getColor(R.color.brand_7)
    }

    private val hintHeight: Float by lazy {
        resources.getDimension(R.dimen.item_contact_hint_size)
    }
    private val textPaint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = normalColor
        textSize = this@ContactSlider.textSize
    }
    private val circlePaint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = this@ContactSlider.context.getColor(R.color.brand_7)
    }
    /**
     * The drawable is rendered once into an ARGB bitmap at its intrinsic size so onDraw can blit
     * it; this is null when the drawable cannot be loaded.
     */
    private val searchIcon: Bitmap? =
        resources.getDrawable(R.drawable.ic_contact_slider_search)?.let { icon ->
            val canvas = Canvas()
            val bitmap = Bitmap.createBitmap(
                icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bitmap)
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            icon.draw(canvas)
            bitmap
        }

    /**
     * Up and cancel only hide the hint and keep currentIndex, so the last mark stays highlighted.
     * Every event is consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val oldIndex: Int = this.currentIndex
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                invalidate()
                indexHint?.hide()
            }

            else -> {
                // With a height of 600 and 27 marks, y = 100 gives 100/600*27 = 4.5, so index 4. A
                // small negative y truncates to 0.
                val index = (event.y / height * marks.size).toInt()
                // The listener fires only when the index changes and is in range. The hint is
                // shown for every index except the first.
                if (oldIndex != index && index in marks.indices) {
                    this.currentIndex = index
                    indexHint?.visible(index != DEFAULT_INDEX)
                    invalidate()
                    onTouchingLetterChangedListener(marks[this.currentIndex])
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewHeight = height
        val viewWidth = width
        // Integer division into size+1 slots; mark i has its baseline at (i+1)*itemHeight. A
        // height of 560 with 27 marks gives 20px slots, so mark 3 sits at 80.
        val itemHeight = viewHeight / (marks.size + 1)

        for (i in marks.indices) {
            val mark = marks[i]
            val charWidth = textPaint.measureText(mark)
            val x = viewWidth / 2 - charWidth / 2
            val y = (itemHeight * i + itemHeight).toFloat()

            // The first entry is never highlighted.
            if (i != currentIndex || i == DEFAULT_INDEX) {
                textPaint.color = normalColor
            } else {
                textPaint.color = highlightColor
                // The circle's radius is two-thirds of the text size, and its centre is raised by
                // half the glyph width from the baseline.
                canvas.drawCircle(
                    viewWidth / 2.0f, y - charWidth / 2, textSize * 2 / 3, circlePaint
                )
                indexHint?.let {
                    it.text = marks[currentIndex]
                    // Adds this view's top margin (0 without margin params) and subtracts half the
                    // hint height, so the hint's centre lines up with the circle.
                    val margin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    it.translationY = (y - charWidth / 2 + margin - hintHeight / 2.0f)
                }
            }
            // The first entry shows the search icon instead of its text when available
            if (i == DEFAULT_INDEX && searchIcon != null) {
                // The icon is drawn 3dp from the left, with its top at half a slot.
                canvas.drawBitmap(
                    searchIcon!!,
                    3f.dpToPxFloat(),
                    itemHeight / 2.0f,
                    textPaint
                )
            } else {
                canvas.drawText(marks[i], x, y, textPaint)
            }
        }
    }

    fun setCurrentLetter(letter: String) {
        // An unknown letter gives -1, which clears the highlight.
        currentIndex = marks.indexOf(letter)
        invalidate()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
