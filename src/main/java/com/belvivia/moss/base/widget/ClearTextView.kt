/*
 * A text view whose end compound drawable acts as a clear button: a tap inside it empties the text
 * and notifies the optional ClearListener. The drawable's visibility is never changed here.
 */
package com.belvivia.moss.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.belvivia.moss.sdk.util.L

class ClearTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var clearListener: ClearListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        L.d("onTouchEvent: $event")
        // Uses the same hit zone as ClearEditText, between width minus totalPaddingRight and width
        // minus paddingRight. Every event is logged and then forwarded to super.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null) {
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                text = ""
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
