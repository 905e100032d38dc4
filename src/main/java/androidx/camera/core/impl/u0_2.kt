/*
 * Receives a fragment result and branches on the kind fixed at construction. The target is cast to
 * an Activity only inside the matching branch, so every other kind ignores the result and never
 * touches the target.
 */
package androidx.camera.core.impl

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment

/**
 * The answers of the app's alert dialogs, by [kind] (an app class under a library package's
 * renamed name, as its caller imports it): 22 is the daily limit page's "discard changes?", which
 * closes the page when confirmed.
 */
class u0_2(private val target: Any?, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            // The positive key defaults to false when it is absent, so only a result that
            // explicitly sets it to true finishes the activity.
            22 -> if (result.getBoolean(AlertDialogFragment.IS_POSITIVE_KEY, false)) (target as Activity).finish()
        }
    }
}
