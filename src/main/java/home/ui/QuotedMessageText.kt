/*
 * Returns the layout's alternate text while that view is visible, otherwise its content text.
 */
package home.ui

import androidx.core.view.isVisible
import com.belvivia.moss.home.widget.QuotedMessageLayout

fun getQuotedText(layout: QuotedMessageLayout): CharSequence {
    return if (layout.binding.alternateText.isVisible) {
        layout.binding.alternateText.text
    } else {
        layout.binding.contentText.text
    }
}
