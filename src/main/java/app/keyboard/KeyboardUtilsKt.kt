/*
 * Small IME helpers built on the AndroidX insets API.
 */
package app.keyboard

import android.app.Activity
import android.content.Context
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

val Activity.imeHeight: Int
    get() = ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0

fun Activity.hideKeyboard() {
    val currentFocus = this.currentFocus
    if (currentFocus != null) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When a view has focus, its window token is used; otherwise the insets controller hides
        // the IME.
        manager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        return
    }

    val controller = ViewCompat.getWindowInsetsController(window.decorView)
    controller?.hide(WindowInsetsCompat.Type.ime())

}

fun EditText.focusAndShowKeyboard(window:Window) {
    // Focus is requested first so the controller's show call targets this field.
    requestFocus()
    val controller = WindowInsetsControllerCompat(window, this)
    controller.show(WindowInsetsCompat.Type.ime())
}
