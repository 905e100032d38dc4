/*
 * Handles the result of a router navigation, picking what to close by a kind code. The
 * RouterResult itself is never read.
 */
package com.belvivia.moss.my.settings

import com.xiaojinzi.component.impl.RouterResult

class RouterResultCallback(val owner: Any, val kind: Int): (RouterResult) -> Unit {
    override fun invoke(p1: RouterResult) {
        when(kind) {
            0 -> {
                (owner as DeleteAccountPopupDialog).apply {
                    // The dialog is dismissed before its host activity is finished. activity is
                    // null when the dialog is detached, and in that case only the dismiss happens.
                    dismissDialog()
                    activity?.finish()
                }
            }
            1 -> {
                (owner as LogoutPopupDialog).apply {
                    // Here the order is reversed, so the activity is finished first and the sheet
                    // is dismissed afterwards.
                    activity?.finish()
                    dismiss()
                }
            }
            else -> {(owner as SwitchAccountActivity).apply {
                finish()
            }}
        }

    }

}
