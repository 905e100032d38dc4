/*
 * Hands its items straight to ActionPopupMenu. ItemClickListener looks itself up by identity among
 * the menu's items and calls onClick with that index, or -1 if it is not found.
 */
package popup

import android.content.Context
import android.view.View

/** A message action menu whose entries are told only their position when chosen. */
class ActionPopup(
    context: Context,
    anchor: View,
    items: List<Triple<Int, Int, ItemClickListener>>,
) : ActionPopupMenu(context, anchor, items) {

    interface ItemClickListener : (ActionPopupMenu, View) -> Unit {
        fun onClick(position: Int)

        override fun invoke(menu: ActionPopupMenu, view: View) = onClick(menu.indexOf(this))
    }
}
