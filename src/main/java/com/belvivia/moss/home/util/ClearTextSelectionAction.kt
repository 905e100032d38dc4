/*
 * Popup action that clears any text selection and ignores the clicked index.
 */
package com.belvivia.moss.home.util

import popup.ActionConfig

class ClearTextSelectionAction : ActionConfig.Action {
    override fun onItemClick(index: Int) {
        selectTextManager?.clearSelection()
    }
}
