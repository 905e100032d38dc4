/*
 * Opens a copy-only action menu over a message's text view and highlights that view's background.
 */
package app.chat.menu

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import popup.ActionPopup
import com.bW9zYXZpMTYy.android_20260217205401.R

class MessageMenuPopup {
    companion object {
        @JvmStatic
        fun show(activity: AppCompatActivity, content: String, view: TextView, backgroundColor: Int?) {
            // Each Triple holds the icon drawable, label string and click listener of one menu
            // row.
            val menuResId = arrayListOf<Triple<Int, Int, ActionPopup.ItemClickListener>>()
            menuResId.add(
                Triple(
                    R.drawable.ic_tool_pop_copy,
                    R.string.chat_message_menu_copy,
                    CopyMessageAction(activity, content)
                )
            )
            val actionPopup = ActionPopup(activity, view, menuResId)
            actionPopup.show()
            actionPopup.dismissListener = PopupDismissListener(view, actionPopup)
            // backgroundColor is passed to ContextCompat.getColor, so it must be a color resource
            // id, not a packed color; null falls back to the button background color.
            view.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    backgroundColor ?: R.color.bg_color_button_background
                )
            )
        }
    }
}
