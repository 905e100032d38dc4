package target

import android.view.View

/**
 * Binds the drawable callbacks to the view that shows the result.
 */
internal interface Target2<T : View> : DrawableListener {

    /** The [View] that displays the image. */
    fun getView(): View

    companion object
}
