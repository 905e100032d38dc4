/*
 * Moves the content above the keyboard frame by frame by giving the content view bottom padding.
 * onStart records whether the IME is shown, whether the focus view has focus and where the
 * layout's bottom sits. onProgress turns those values into padding on each frame, and onEnd
 * settles the final state and reports the offset. The Ref holders come from KeyboardAdjustHelper
 * and keep their values between the show and hide animations.
 */
package app.keyboard

import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.belvivia.moss.base.manager.CheckAction
import app.image.TaskRunnable
import kotlin.jvm.internal.Ref

internal class ImeAnimationCallback(
    private val layout: ConstraintLayout,
    private val contentView: View?,
    private val animating: Ref.BooleanRef,
    private val window: Window,
    private val insetHolder: Ref.ObjectRef<WindowInsetsAnimationCompat?>,
    private val visibleFlag: Ref.BooleanRef,
    private val focusView: View?,
    private val heightHolder: Ref.IntRef,
    private val onOffsetChanged: CheckAction?,
    private val offsetHolder: Ref.FloatRef,
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        contentView?.let {
            val current = ViewCompat.getRootWindowInsets(window.decorView)
            // True when the root insets report the IME visible; when false, later frames take the
            // shrinking branch in onProgress.
            animating.element = current?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            insetHolder.element = animation
            if (animating.element) {
                // Updated only while showing, so a hide animation keeps the value from the
                // preceding show and undoes padding only if some was applied.
                visibleFlag.element = focusView?.hasFocus() ?: true
            }
            if (animating.element) {
                val location = IntArray(2)
                layout.getLocationInWindow(location)
                // The layout's bottom in window coordinates, which is the line the keyboard top
                // must not pass.
                heightHolder.element = location[1] + layout.height
            }
        }
        return bounds
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        insetHolder.element?.interpolatedFraction?.let { fraction ->
            val padding = contentView ?: return insets
            if (visibleFlag.element.not()) return insets
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val windowBottom = window.decorView.bottom
            val anchorBottom = windowBottom - imeHeight
            if (animating.element && anchorBottom < heightHolder.element) {
                // For example, a window bottom of 2000 and an IME of 800 give 1200; with a layout
                // bottom of 1500, diff is -300, so the padding and the stored offset become 300.
                val diff = anchorBottom - heightHolder.element
                padding.setPadding(0, 0, 0, -diff)
                offsetHolder.element = -diff.toFloat()
                return insets
            }
            if (!animating.element) {
                val currentPadding = offsetHolder.element
                // Shrinks the stored offset as the fraction grows: an offset of 300 at fraction
                // 0.2 gives 300 - 210 = 90, and any fraction of 0.5 or more gives zero or less,
                // which is clamped to 0.
                val pad = currentPadding - (currentPadding * (fraction + 0.5f))
                padding.setPadding(0, 0, 0, maxOf(pad, 0f).toInt())
            }
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animating.element.not()) {
            contentView?.let { view ->
                if (view.bottom != 0) view.setPadding(0, 0, 0, 0)
            }
        } else {
            // After a finished show, TaskRunnable receives the window, the layout bottom and the
            // view after a 100 ms delay.
            contentView?.let { it.postDelayed(TaskRunnable(window, heightHolder, it, 23), 100) }
        }
        if (visibleFlag.element) {
            // Reports the offset stored during the show; offsetHolder is not reset here, so a hide
            // reports the same value.
            onOffsetChanged?.invoke(offsetHolder.element)
        }
    }
}
