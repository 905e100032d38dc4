/*
 * Shows the message being quoted above the input box. The layout inflates into itself, and at
 * construction the quote text gets a clear listener built around this layout. onClear holds the
 * action and defaults to doing nothing. It can be set directly or through setOnClearListener.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belvivia.moss.home.databinding.LayoutQuotedMessageBinding
import home.ui.QuotedMessageClearListener

/**
 * The quoted message above the input box, with an end mark that removes the quote.
 */
class QuotedMessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: LayoutQuotedMessageBinding =
        LayoutQuotedMessageBinding.inflate(LayoutInflater.from(context), this)

    /** Run when the quote is removed with its clear mark. */
    var onClear: () -> Unit = {}

    init {
        // The listener is set once, here. setOnClearListener only replaces onClear; it never gives
        // the quote text a new listener.
        binding.quoteText.setClearListener(QuotedMessageClearListener(this))
    }

    fun setOnClearListener(listener: () -> Unit) {
        onClear = listener
    }
}
