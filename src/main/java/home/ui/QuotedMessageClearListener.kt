/*
 * Forwards each ClearTextView clear event to the layout's onClear callback.
 */
package home.ui

import com.belvivia.moss.base.widget.ClearTextView
import com.belvivia.moss.home.widget.QuotedMessageLayout

class QuotedMessageClearListener(val layout: QuotedMessageLayout) : ClearTextView.ClearListener {
    override fun clear() {
        layout.onClear.invoke()
    }
}
