/*
 * Menu item listener that copies its stored message text to the clipboard, whichever position is
 * tapped.
 */
package app.chat.menu

import androidx.appcompat.app.AppCompatActivity
import popup.ActionPopup
import com.belvivia.moss.base.util.ClipboardUtils

class CopyMessageAction(activity: AppCompatActivity, val content: String) :
    ActionPopup.ItemClickListener {
    override fun onClick(position: Int) {
        ClipboardUtils.copyToClipboard(content, null)
    }
}
