/*
 * Produces a cheap blur by shrinking a bitmap and scaling it back up, and draws a view into a new
 * bitmap.
 */
package com.belvivia.moss.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.belvivia.moss.sdk.util.L

/** Picture helpers: a blurred copy of a drawable (before API 31) and a view drawn into a bitmap. */
object ImageUrlUtils {
    /**
     * A 1000 x 600 bitmap is shrunk to 50 x 30; the smaller this factor, the stronger the blur.
     */
    private const val BLUR_SCALE = 0.05f

    /**
     * A blurred copy of [drawable]: it is scaled down to a twentieth with filtering and drawn back
     * at full size; null when the drawable cannot be drawn.
     */
    @JvmStatic
    fun blurDrawable(context: Context, drawable: Drawable?): Drawable? {
        if (drawable == null) return null
        return try {
            // A drawable with no intrinsic size cannot be turned into a bitmap here; the exception
            // is logged and null is returned.
            val source = drawable.toBitmap()
            // Each side is kept at 1 pixel or more, because createScaledBitmap rejects a zero
            // size: a 10 x 10 source becomes 1 x 1, not 0 x 0.
            val small = Bitmap.createScaledBitmap(
                source,
                (source.width * BLUR_SCALE).toInt().coerceAtLeast(1),
                (source.height * BLUR_SCALE).toInt().coerceAtLeast(1),
                true
            )
            // Filtering while scaling back up to the source size spreads each remaining pixel over
            // its neighbours, which gives the soft look.
            val blurred = Bitmap.createScaledBitmap(small, source.width, source.height, true)
            BitmapDrawable(context.resources, blurred)
        } catch (e: Exception) {
            L.e(e)
            null
        }
    }

    /** The view as it is drawn now, at its laid-out size. */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        // A view that has not been laid out yet has zero size, and it is captured as a blank 1 x 1
        // bitmap instead of failing.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
