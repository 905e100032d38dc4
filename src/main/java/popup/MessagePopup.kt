/*
 * OnItemSelectedListener finds its own position in the menu by identity and passes it to
 * onSelected, or -1 if it is not one of the menu's actions.
 */
package popup

import android.view.View

/** Actions of the message menu that only need to know which entry was chosen. */
class MessagePopup {
    interface OnItemSelectedListener : (ActionPopupMenu, View) -> Unit {
        fun onSelected(i: Int)

        override fun invoke(menu: ActionPopupMenu, view: View) = onSelected(menu.indexOf(this))
    }
}
