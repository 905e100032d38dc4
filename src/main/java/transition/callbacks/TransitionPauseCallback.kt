/*
 * Accepts a Transition and ignores it, so invoking it has no effect.
 */
package transition.callbacks

import android.transition.Transition
import kotlin.jvm.internal.Lambda

class TransitionPauseCallback protected constructor() : Lambda<Unit>(0), (Transition) -> Unit {

    override fun invoke(transition: Transition) {

    }
}
