/*
 * Acts on the exit confirmation dialog: on confirm it empties the shared media preview list, then
 * leaves the activity.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.media_preview.util.MediaPreviewStore
import dialog.DialogResultCallback

/**
 * Handles the exit confirmation dialog result for SelectContactActivity.
 */
class ExitConfirmCallback(
    private val activity: SelectContactActivity,
) : DialogResultCallback {

    override fun onDialogResult(result: Boolean) {
        // A false result leaves both the list and the activity untouched.
        if (result) {
            MediaPreviewStore.items.clear()
            activity.onBackPressed()
        }
    }
}
