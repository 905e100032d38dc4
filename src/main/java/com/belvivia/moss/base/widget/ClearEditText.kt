/*
 * An edit field that shows its end compound drawable as a clear button only while it has focus and
 * holds text. It listens to its own focus and text changes to add or remove that drawable. A tap
 * inside the drawable's area empties the text and notifies the optional ClearListener.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class ClearEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs), View.OnFocusChangeListener, TextWatcher {
    /**
     * Holds the end drawable from the first call, so it can be put back after being removed from
     * the view.
     */
    private var clearIcon: Drawable? = null
    private var isFocus = false
    private var clearListener: ClearListener? = null

    init {
        setClearIconVisible(false)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    private fun setClearIconVisible(visible: Boolean) {
        // Index 2 is the end slot of the relative array (start, top, end, bottom). Once removed it
        // reads null, so clearIcon keeps the last real drawable.
        val drawable = getCompoundDrawablesRelative()[2]
        if (drawable != null) {
            clearIcon = drawable
        }
        setCompoundDrawablesRelative(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            if (visible) clearIcon else null,
            compoundDrawablesRelative[3]
        )
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Only reacts while focused, so text set without focus never shows the icon.
        if (isFocus) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun afterTextChanged(s: Editable) {}

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.isFocus = hasFocus
        if (hasFocus) {
            text?.let { setClearIconVisible(it.length > 0) }
        } else {
            setClearIconVisible(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the icon is hidden, slot 2 is null and taps are ignored.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null) {
            // The hit zone is the drawable plus its padding. For example, with width 300,
            // totalPaddingRight 50 and paddingRight 10, it covers x between 250 and 290.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                // Emptying the text runs onTextChanged, which hides the icon. The event still goes
                // to super.
                setText("")
                clearListener?.clear()
            }
        }
        return super.onTouchEvent(event)
    }

    fun setClearListener(clearListener: ClearListener?) {
        this.clearListener = clearListener
    }

    interface ClearListener {
        fun clear()
    }
}
