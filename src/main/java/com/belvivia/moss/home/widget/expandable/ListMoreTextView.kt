/*
 * Folds a long text to a set number of lines and ends the last kept line with "..." plus a
 * coloured, optionally clickable expand label. onMeasure first lets the normal TextView measure
 * run. If folding is on and the text has more lines than showMaxLines, it asks buildFoldText for
 * the shortened text and the suffix. It then replaces the text and overrides the measured size.
 * The setters only change fields, so their values take effect at the next measure pass.
 */
package com.belvivia.moss.home.widget.expandable

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.home.HomeStyleable
import com.belvivia.moss.sdk.util.L
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

class ListMoreTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs, R.attr.MoreTextViewStyle) {

    /**
     * Line count above which folding starts; the default is 10. It is only a trigger, and the
     * number of lines kept is foldLines.
     */
    private var showMaxLines: Int
    /**
     * Number of lines kept when folded (default 2). The last kept line gets the suffix.
     */
    private var foldLines: Int
    private val expandText: String?
    private val expandColor: Int
    /**
     * When false, the suffix is only coloured and gets no ExpandClickSpan.
     */
    private val clickableExpand: Boolean
    private var onAllSpanClickListener: ExpandClickSpan.OnAllSpanClickListener? = null
    private var moreCanFold = false

    /**
     * Attributes are read by index from HomeStyleable's array with the defaults shown. The
     * TypedArray must be recycled once all reads are done.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, HomeStyleable.HomeStyleableAttrs.attrIdsSecond, R.attr.MoreTextViewStyle, 0)
        moreCanFold = array.getBoolean(6, false)
        showMaxLines = array.getInt(3, 10)
        foldLines = array.getInt(2, 2)
        expandText = array.getString(0)
        expandColor = array.getColor(1, Color.BLACK)
        clickableExpand = array.getBoolean(5, true)
        array.recycle()
        paint.apply {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Nothing changes unless folding is enabled and the measured text overflows showMaxLines,
        // so short texts keep the size that super measured.
        if (moreCanFold && lineCount > showMaxLines) {
            try {
                // 最后一行是...加更多
                var lastVisibleLine = foldLines - 1
                while (lastVisibleLine > 0) {
                    if (subSequenceSafe(layout.getLineStart(lastVisibleLine), layout.getLineEnd(lastVisibleLine), text).toString().isNotBlank()) {
                        break
                    }
                    lastVisibleLine--
                }

                // Width of the full suffix. The same string is built as omitSpan in buildFoldText,
                // so trimming and sizing agree.
                val dontsWidth = layout.paint.measureText("...$expandText")
                val (newLayout, spannableStringBuilder, omitSpan) = buildFoldText(layout, lastVisibleLine, dontsWidth)
                spannableStringBuilder.append(omitSpan)
                text = spannableStringBuilder

                // The width grows by the suffix width, rounded up. If the result lands within 10dp
                // of maxWidth, maxWidth is used instead. For example, 300 + 42.3 gives 343, and
                // with maxWidth 350 at density 1 the gap of 7 is under 10, so 350 is used.
                val isFullWidth: Int = ceil(measuredWidth + dontsWidth).toInt()
                val newThisFinalWidth = if (abs(maxWidth - isFullWidth) < DimenUtils.dp(10)) maxWidth else isFullWidth
                // 利用最后一行的bottom + 上/下内边距 + 最后额外行的高度
                val fontPaddingHeight = if (includeFontPadding) (paint.fontMetricsInt.run { ascent - top + (bottom - descent) }) else 0
                // The height comes from the pre-fold layout, cut at lastVisibleLine. It is not
                // taken from a layout of the new text.
                val extraHeight = newLayout.getLineBottom(lastVisibleLine) + paddingTop + paddingBottom + fontPaddingHeight
                setMeasuredDimension(newThisFinalWidth, max(extraHeight, suggestedMinimumHeight))
            } catch (e: Exception) {
                // Any failure in folding is logged, and the measurement from super.onMeasure stays
                // in effect.
                L.e(e)
            }
        }

    }

    /**
     * Returns the layout unchanged, the kept text up to the end of lastVisibleLine, and the styled
     * suffix. The caller appends the suffix itself.
     */
    fun buildFoldText(newLayout: Layout, lastVisibleLine: Int, dontsWidth: Float): Triple<Layout, SpannableStringBuilder, SpannableString> {
        // 裁掉后面的\n，留下的所有内容
        val trimmedString = subSequenceSafe(0, newLayout.getLineEnd(lastVisibleLine), text).dropLastWhile { it == '\n' }
        //裁去\n的内容长度
        val trimmedLength = trimmedString.length
        // Counts how many trailing chars are cut to make room for the suffix. It starts at 1, so
        // at least one char is cut whenever trimming happens.
        var startCount = 1
        // Line offsets come from the layout of the full text, but they are applied to the
        // newline-stripped string. subSequenceSafe clamps any offset past its end.
        val subStr = subSequenceSafe(newLayout.getLineStart(lastVisibleLine), newLayout.getLineEnd(lastVisibleLine), trimmedString).toString()
        // Trims only when the last line plus the suffix would exceed maxWidth, or the layout width
        // when no maxWidth is set.
        val widthLimit = if (maxWidth > 0 && maxWidth != Int.MAX_VALUE) maxWidth else newLayout.width
        // Trimming happens only if the last line plus the suffix is wider than the limit.
        // Otherwise the text is kept whole up to the end of the line.
        val sourceFinal: CharSequence = if (newLayout.paint.measureText(subStr) + dontsWidth > widthLimit) {
            // 从行尾往前裁掉足够放下省略文字的宽度
            while (newLayout.paint.measureText(subSequenceSafe(trimmedLength - startCount, trimmedLength, trimmedString).toString()) < dontsWidth && startCount <= MAX_LOOP) {
                startCount++
            }
            subSequenceSafe(0, trimmedLength - startCount, trimmedString)
        } else {
            subSequenceSafe(0, trimmedLength, trimmedString)
        }
        var newString = sourceFinal.toString()
        // Cuts by char index can leave a lone high surrogate at the end. Up to four code-point
        // counts are tried, from the full count downward, and the first prefix that does not end
        // in a high surrogate is kept.
        if (newString.isNotEmpty()) {
            val codePointCount = newString.codePointCount(0, newString.length)
            // 避免在代理对中间截断
            for (count in codePointCount downTo codePointCount - 3) {
                val finalString = newString.substring(0, newString.offsetByCodePoints(0, count))
                if (Character.isHighSurrogate(finalString.last()).not()) {
                    newString = finalString
                    break
                }
            }
        }

        val spannableStringBuilder = SpannableStringBuilder(newString)
        val omitSpan = SpannableString("...$expandText")
        // Both spans start at index 3, so the "..." keeps the normal text colour and only the
        // label is coloured and clickable.
        omitSpan.setSpan(ForegroundColorSpan(expandColor), 3, omitSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        if (clickableExpand) omitSpan.setSpan(ExpandClickSpan(context, onAllSpanClickListener), 3, omitSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return Triple(newLayout, spannableStringBuilder, omitSpan)
    }

    fun setFoldLines(foldLines: Int) {
        this.foldLines = foldLines
    }

    fun setMoreCanFold(canFold: Boolean) {
        moreCanFold = canFold
    }

    fun setOnAllSpanClickListener(onAllSpanClickListener: ExpandClickSpan.OnAllSpanClickListener) {
        this.onAllSpanClickListener = onAllSpanClickListener
    }

    fun setShowMaxLines(maxLines: Int) {
        showMaxLines = maxLines
    }

    companion object {
        private const val MAX_LOOP = 10
        /**
         * Clamps start to 0..length and end to start..length, so reversed or out-of-range indices
         * never throw. For example, (-2, 50, "abc") gives "abc", and (5, 1, "abc") gives "". A
         * null or empty input gives "".
         */
        private fun subSequenceSafe(startIndex: Int, endIndex: Int, charSequence: CharSequence?): CharSequence {
            charSequence?.let {
                return if (it.isEmpty()) "" else charSequence.subSequence(startIndex.coerceIn(0, it.length), endIndex.coerceIn(startIndex.coerceIn(0, it.length), it.length))
            }
            return ""
        }
    }
}
