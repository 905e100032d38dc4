/*
 * Implements ActionMode.Callback with every method throwing NullPointerException. Any invocation
 * on this object therefore fails immediately. It holds no state and never touches the mode or
 * menu.
 */
package app.menu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackStub: ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        throw NullPointerException()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        throw NullPointerException()
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        throw NullPointerException()
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        throw NullPointerException()
    }
}
