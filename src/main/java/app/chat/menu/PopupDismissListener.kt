/*
 * A PopupWindow dismiss listener that fills the text view's background with transparent rather
 * than restoring an earlier color, so any background the view had before the highlight is cleared
 * too.
 */
package app.chat.menu

import android.graphics.Color
import android.widget.PopupWindow
import android.widget.TextView
import popup.ActionPopup

/**
 * Takes away the highlight that [MessageMenuPopup] puts behind the pressed text once its menu
 * closes.
 */
class PopupDismissListener(private val view: TextView, private val popup: ActionPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
