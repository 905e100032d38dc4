/*
 * Chooses how the keyboard moves the conversation layout in a window. On the legacy path the
 * window resizes and a global layout listener translates the anchor. Otherwise the window stays
 * put and ImeAnimationCallback pads the anchor during the animation. Each install call creates
 * fresh shared Ref holders and registers a new listener or callback.
 */
package app.keyboard

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import com.belvivia.moss.base.widget.UniEditText
import com.belvivia.moss.home.conversation.ConversationOffsetCallback
import com.belvivia.moss.sdk.util.L
import kotlin.jvm.internal.Ref

object KeyboardAdjustHelper {

    @JvmStatic
    fun install(
    window: Window,
    layout: ConstraintLayout,
    anchorView: View?,
    editText: UniEditText,
    onOffsetChanged: ConversationOffsetCallback,
) {
        // The legacy path is chosen when no insets controller exists or its systemBarsBehavior is
        // 0, and the result is also published in ImeState.
        ImeState.useLegacyInsets = (ViewCompat.getWindowInsetsController(window.decorView)?.systemBarsBehavior ?: 0) == 0
        if (ImeState.useLegacyInsets) {
            L.d("not support window insets animation")
            // ADJUST_RESIZE makes the window relayout when the keyboard opens, which triggers the
            // global layout listener.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val translated = Ref.BooleanRef().apply { element = false }
            val imeVisible = Ref.BooleanRef().apply { element = false }
            val listener = LegacyImeLayoutListener(
                layout = layout,
                anchorView = anchorView,
                window = window,
                imeVisible = imeVisible,
                focusView = editText,
                translated = translated,
                onOffsetChanged = onOffsetChanged,
            )
            window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            return
        }

        // ADJUST_NOTHING leaves the window alone, so all movement comes from the callback's
        // padding.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val visibleFlag = Ref.BooleanRef().apply { element = false }
        val animating = Ref.BooleanRef().apply { element = false }
        val heightHolder = Ref.IntRef().apply { element = 0 }
        val insetHolder = Ref.ObjectRef<WindowInsetsAnimationCompat?>().apply { element = null }
        val offsetHolder = Ref.FloatRef().apply { element = 0f }
        val callback = ImeAnimationCallback(
            layout = layout,
            contentView = anchorView,
            animating = animating,
            window = window,
            insetHolder = insetHolder,
            visibleFlag = visibleFlag,
            focusView = editText,
            heightHolder = heightHolder,
            onOffsetChanged = onOffsetChanged,
            offsetHolder = offsetHolder,
        )
        // Registered on the decor view so the callback receives IME animations for the whole
        // window.
        ViewCompat.setWindowInsetsAnimationCallback(window.decorView, callback)
    }
}
