/*
 * Builds a SelectTextHelper from the Builder's settings and converts the handle size from dp to
 * pixels. The constructor selects the whole text and shows the menu. dismiss closes the menu and
 * destroys the helper, which takes its listeners off the view.
 */
package com.belvivia.moss.toolkit.text.selecttext

import android.widget.TextView
import popup.ActionPopupMenu

/**
 * Starts a selection of the whole text of a message view, shows the message menu above it, and
 * ends both together.
 */
class SelectTextManager(builder: Builder) {

    /** The settings of a selection; sizes in dp, colours as ARGB values. */
    class Builder(val view: TextView) {
        var highlightColor: Int = 0
        var handleSize: Int = 20
        var handleColor: Int = 0
        var showCursor: Boolean = false
        var popupMenu: ActionPopupMenu? = null
        var callback: SelectTextHelper.OnSelectListener? = null
    }

    val view: TextView = builder.view

    private val popupMenu: ActionPopupMenu? = builder.popupMenu

    /**
     * The handle size is multiplied by the screen density: 20 dp at density 3 gives 60 px.
     */
    val helper = SelectTextHelper(
        view,
        builder.highlightColor,
        (builder.handleSize * view.resources.displayMetrics.density).toInt(),
        builder.handleColor,
        builder.callback,
    )

    init {
        view.isCursorVisible = builder.showCursor
        // The whole text is selected before the menu is shown.
        helper.selectAll()
        popupMenu?.show()
    }

    /** Drops a partial selection and selects the whole text again. */
    fun clearSelection() {
        helper.selectAll()
    }

    /** Ends the selection and closes the menu. */
    fun dismiss() {
        popupMenu?.dismiss()
        helper.destroy()
    }
}
