package target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Every callback defaults to a no-op, so implementers override only the stages they need.
 */
internal interface DrawableListener {

    /** Called when the request starts. */
    @MainThread
    fun onStart2(drawable: Drawable?) {}

    /** Called if the request is successful. */
    @MainThread
    fun onSuccess(drawable: Drawable?) {}

    /** Called if an error occurs while executing the request. */
    @MainThread
    fun onError(drawable: Drawable?) {}

    companion object
}
