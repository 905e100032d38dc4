/*
 * Returns the MaterialDialog action button chosen by WhichButton's index, read from the dialog's
 * buttons layout.
 */
package app.dialog.button

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton

fun getActionButton(dialog: MaterialDialog, which: WhichButton): DialogActionButton {
    val dialogLayout = dialog.view
    val actionButtonLayout = dialogLayout.buttonsLayout
    val actionButton = actionButtonLayout?.actionButtons?.get(which.index)
    // If the buttons layout or its actionButtons is null, error throws IllegalStateException
    // instead of returning null.
    return actionButton ?: error("The dialog does not have an attached buttons layout.")
}
