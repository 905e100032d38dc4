/*
 * Looks up the named icon on the toolbar and passes the result to the given callback.
 */
package com.belvivia.moss.office_account.web

import androidx.camera.core.impl.utils.t_2

class DeliverLocalIconCoroutine(
    private val callback: t_2,
    private val toolbar: ToolbarView,
    private val iconName: String
) {
    fun run() {
        val localDrawable = toolbar.resolveIcon(iconName)
        callback.invoke(localDrawable)
    }
}
