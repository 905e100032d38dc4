/*
 * Process-wide keyboard state: the install path choice and one shared dismiss observer.
 */
package app.keyboard

object ImeState {
    @JvmField
    var useLegacyInsets = true
    @JvmField
    val dismissObserver = KeyboardDismissObserver()
}
