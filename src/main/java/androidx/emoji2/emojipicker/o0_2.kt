/*
 * Dispatches view clicks on the kind fixed at construction.
 */
package androidx.emoji2.emojipicker

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Shared click listener; [kind] selects what a click does on [target]. Kind 13: the close button
 * of a video preview page, which leaves the preview as back does.
 */
class o0_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // A detached fragment has no activity, so the click is ignored. Any other kind throws
            // only when clicked, not when the listener is built.
            13 -> (target as Fragment).activity?.onBackPressedDispatcher?.onBackPressed()
            else -> throw IllegalArgumentException("unknown click kind $kind")
        }
    }
}
