package com.belvivia.moss.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a private key (nsec) so that the user can write it down; the text can be selected and
 * copied.
 */
class PrivateKeyView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        setTextIsSelectable(true)
    }

    fun setPrivateKey(nsec: String) {
        text = nsec
    }
}
