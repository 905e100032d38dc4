/*
 * Turns a numeric kind, fixed at construction, into a toast shown to the user whenever the
 * callback runs; the value passed in is never read, so only the kind picks the message.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.hjq.toast.Toaster

/**
 * Shared one-argument callback; [kind] selects what it does with its argument. Kinds 4 and 16 end
 * a picture save that succeeded (the argument is the saved path), 5 and 17 one that failed (the
 * argument is the error): each tells the user. Other kinds belong to their callers' parts.
 */
class MomentsSquareHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A kind outside 4, 5, 16 and 17 fails only when the callback is invoked, not when it is
        // constructed.
        when (kind) {
            4, 16 -> Toaster.show(R.string.image_preview_image_saved)
            5, 17 -> Toaster.show(R.string.image_preview_image_save_failed)
            else -> throw IllegalArgumentException("MomentsSquareHandler kind $kind is not handled")
        }
    }
}
