package app.media2

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.yalantis.ucrop.v_2

class ThumbnailTarget(
    val callback: v_2.a_2,
    request: CropRequest
) : q5.c_2 {

    /**
     * A drawable that is not a BitmapDrawable yields a null bitmap.
     */
    override fun a(drawable: Drawable) {
        val bitmapDrawable = drawable as? BitmapDrawable
        callback.a(bitmapDrawable?.bitmap)
    }

    /**
     * A failed load always reports a null bitmap.
     */
    override fun c(resultDrawable: Drawable?) {
        callback.a(null)
    }
}
