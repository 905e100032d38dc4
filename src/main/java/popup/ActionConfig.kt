/*
 * Action turns the menu's (menu, view) callback into onItemClick with this action's own position
 * in the menu.
 */
package popup

import android.view.View

/** Actions of the message menu that act on the chosen entry's position. */
class ActionConfig {
    interface Action : (ActionPopupMenu, View) -> Unit {
        fun onItemClick(index: Int)

        override fun invoke(menu: ActionPopupMenu, view: View) = onItemClick(menu.indexOf(this))
    }
}
