/*
 * Adds or removes the copy, paste, cut and select-all menu entries depending on whether a listener
 * is present. Each entry uses the platform string for its label and shows as an action when room
 * allows.
 */
package app.menu

import action.Action
import android.view.Menu
import android.view.MenuItem
import state.EditState

class EditMenuHelper(val callback: Action?) {
    var state = EditState.Default
    var copyListener: Action? = null
    var pasteListener: Action? = null
    var cutListener: Action? = null
    var selectAllListener: Action? = null

    companion object {
        @JvmStatic
        fun addMenuItem(menu: Menu, item: EditMenuItem) {
            // The when has no else branch, so it must cover every EditMenuItem value.
            menu.add(Menu.NONE, item.id, item.order, when(item) {
                EditMenuItem.copy -> android.R.string.copy
                EditMenuItem.paste -> android.R.string.paste
                EditMenuItem.cut -> android.R.string.cut
                EditMenuItem.selectAll -> android.R.string.selectAll
            }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        @JvmStatic
        fun updateMenuItem(menu: Menu, menuItem: EditMenuItem,  listener: Action?) {
            val id = menuItem.id
            if (listener == null && menu.findItem(id) != null) {
                menu.removeItem(id)
            } else if (listener != null && menu.findItem(id) == null) {
                addMenuItem(menu, menuItem)
            }
        }
    }
}
