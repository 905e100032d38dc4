/*
 * Handles the keyboard on the legacy path. On each global layout it compares the layout's bottom
 * with the keyboard top, shifts the anchor view by translationY and reports the same offset. The
 * translated flag makes the shift happen once per show and the reset once per hide.
 */
package app.keyboard

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.belvivia.moss.base.manager.CheckAction
import kotlin.jvm.internal.Ref

internal class LegacyImeLayoutListener(
    private val layout: ConstraintLayout,
    private val anchorView: View?,
    private val window: Window,
    private val imeVisible: Ref.BooleanRef,
    private val focusView: View?,
    private val translated: Ref.BooleanRef,
    private val onOffsetChanged: CheckAction?,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 0 when there is no anchor view; otherwise the layout's bottom in window coordinates.
        val anchorBottom = if (anchorView != null) run {
            val location = IntArray(2)
            layout.getLocationInWindow(location)
            location[1] + layout.height
        } else 0
        val windowBottom = window.decorView.bottom
        val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val imeShown = insets.isVisible(WindowInsetsCompat.Type.ime())

        if (imeShown) {
            // For example, a window of 2000, a layout bottom of 1500 and an IME of 800 give -300,
            // which moves the anchor up by 300.
            val offset = (windowBottom - anchorBottom - imeHeight).toFloat()
            imeVisible.element = focusView?.hasFocus() ?: true
            if (translated.element.not() && imeVisible.element) {
                if (anchorView != null) anchorView.translationY = offset
                onOffsetChanged?.invoke(offset)
            }
            // If the focus view loses focus while the keyboard is still up, the anchor goes back
            // to 0.
            if (focusView != null && focusView.hasFocus().not()) {
                if (anchorView != null) anchorView.translationY = 0f
                onOffsetChanged?.invoke(0f)
            }
            translated.element = true
        } else {
            if (translated.element && imeVisible.element) {
                if (anchorView != null) anchorView.translationY = 0f
                onOffsetChanged?.invoke(0f)
            }
            translated.element = false
        }
    }
}
