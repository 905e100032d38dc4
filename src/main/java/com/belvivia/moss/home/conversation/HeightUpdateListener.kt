/*
 * Animates a view's height: on each frame it writes the animator's int value into the layout
 * params and sets them back, so the view is laid out again.
 */
package com.belvivia.moss.home.conversation

import android.animation.ValueAnimator
import android.view.View

/** Gives [view] the animated height at each frame of a ValueAnimator of ints. */
class HeightUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams
        // The cast throws if the animator produces values that are not Int.
        params.height = animation.animatedValue as Int
        view.layoutParams = params
    }
}
