/*
 * Hides its view with GONE when the attached animation ends, so a faded-out state view stops
 * taking layout space; tag is kept as a field.
 */
package app.statelayout.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status

class FadeOutListener(
    layout: StateLayout,
    @JvmField val view: View,
    state: Status,
    @JvmField val tag: Any?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
