/*
 * Adapts an ImageView to ViewTarget by reading and writing its drawable. Two targets are equal,
 * and hash alike, whenever they wrap the same ImageView instance.
 */
package target

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

internal open class ImageViewTarget(
    public val imageView: ImageView,
) : ViewTarget<ImageView>() {

    final override fun getView(): View = imageView

    final override fun getDrawable(): Drawable? = imageView.drawable

    final override fun setDrawable(drawable: Drawable?) = imageView.setImageDrawable(drawable)

    final override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewTarget && imageView == other.imageView
    }

    final override fun hashCode(): Int = imageView.hashCode()
}
