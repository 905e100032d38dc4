package imagetransition

import android.graphics.drawable.Drawable

/**
 * A target whose current drawable a transition reads before it crossfades to the next one (the
 * part of coil's TransitionTarget that target/ViewTarget implements).
 */
interface TargetListener {

    /** The drawable the target's view shows now, or null. */
    fun getDrawable(): Drawable?
}
