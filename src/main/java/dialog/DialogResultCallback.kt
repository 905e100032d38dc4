/*
 * Callback with one method that reports whether a confirmation dialog was confirmed.
 */
package dialog

/** Receives the answer of a confirmation dialog: true when confirmed. */
interface DialogResultCallback {
    fun onDialogResult(result: Boolean)
}
