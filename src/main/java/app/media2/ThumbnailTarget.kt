/*
 * Coil target for GuardedCoilUCropLoader's snapshot loads: a BitmapDrawable result reaches uCrop's
 * callback as its Bitmap, while any other drawable or a failed load arrives as null.
 */
package app.media2

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target
import com.yalantis.ucrop.UCropImageEngine

class ThumbnailTarget(
    val callback: UCropImageEngine.OnCallbackListener<android.graphics.Bitmap?>,
    request: CropRequest
) : Target {

    override fun onSuccess(drawable: Drawable) {
        val bitmapDrawable = drawable as? BitmapDrawable
        callback.onCall(bitmapDrawable?.bitmap)
    }

    override fun onError(resultDrawable: Drawable?) {
        callback.onCall(null)
    }
}
