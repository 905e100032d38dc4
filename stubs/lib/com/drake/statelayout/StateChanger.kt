// Stand-in for StateLayout's StateChanger (StateLayout is not served): how a state's view is
// shown and removed; the defaults add/remove it without animation.
package com.drake.statelayout

import android.view.View

interface StateChanger {

    /** Shows [state]'s view in [container]. */
    fun show(container: StateLayout, state: View, status: Status, tag: Any?) {
        if (container.indexOfChild(state) != -1) {
            state.visibility = View.VISIBLE
        } else {
            container.addView(state)
        }
    }

    /** Hides [state]'s view from [container]. */
    fun remove(container: StateLayout, state: View, status: Status, tag: Any?) {
        if (container.indexOfChild(state) != -1) {
            state.visibility = View.GONE
        }
    }
}
