/*
 * Routes every request callback (start, success and error) through replaceDrawable. The
 * lifecycle's onStart and onStop set the started flag. Animatable drawables therefore run only
 * while the owner is started and stop when it stops or when they are replaced.
 */
package target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import imagetransition.TargetListener

internal abstract class ViewTarget<T : View> : Target2<T>, TargetListener, DefaultLifecycleObserver {

    /**
     * Starts as false, so an animatable drawable set before the lifecycle's onStart stays stopped
     * until then.
     */
    private var started = false

    final override fun onStart2(drawable: Drawable?) = replaceDrawable(drawable)

    final override fun onSuccess(drawable: Drawable?) = replaceDrawable(drawable)

    final override fun onError(drawable: Drawable?) = replaceDrawable(drawable)

    final override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    final override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    /** Return the [Drawable] currently being displayed by the view. */
    abstract override fun getDrawable(): Drawable?

    /** Set the [Drawable] to display in the view. */
    abstract fun setDrawable(drawable: Drawable?)

    private fun updateAnimation() {
        // Drawables that are not Animatable return here, so lifecycle changes leave them
        // untouched.
        val animatable = getDrawable() as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /**
     * The old drawable is stopped before the swap so it does not keep animating after removal. The
     * new drawable then starts only if the lifecycle is started.
     */
    private fun replaceDrawable(drawable: Drawable?) {
        (getDrawable() as? Animatable)?.stop()
        setDrawable(drawable)
        updateAnimation()
    }
}
