package app.media2

import android.content.Context
import android.widget.ImageView
import coil.request.r_2
import com.app.android.R

class CoilImageEngine : com.luck.picture.lib.engine.f_2 {
    /**
     * Avatar-style load: center-cropped, sized to 270x270, with the default avatar as placeholder.
     */
    fun a(context: Context, url: String, imageView: ImageView) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = r_2.a_2(context)
        builder.c = url
        builder.e(coil.size.b_2.a(270, 270))
        builder.c(R.drawable.ic_avatar_default)
        builder.f(imageView)
        val req = builder.a()
        coil.d_2.a(context).a(req)
    }

    fun c(context: Context, url: String, imageView: ImageView) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) return
        val builder = r_2.a_2(context)
        builder.c = url
        builder.f(imageView)
        val req = builder.a()
        coil.d_2.a(context).a(req)
    }

    /**
     * Size is applied only when both dimensions are positive, e.g. 0x300 loads at default size.
     */
    fun b(
        context: Context?,
        imageView: ImageView?,
        url: String?,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // The null check follows the utility call, so that call must handle a null context.
        if (!com.luck.picture.lib.utils.a_2.a(context) || context == null) return
        val builder = r_2.a_2(context)
        if (targetWidth > 0 && targetHeight > 0) {
            builder.e(coil.size.b_2.a(targetWidth, targetHeight))
        }
        // With a null imageView a request is still enqueued, but it has no data or target.
        if (imageView != null) {
            builder.c = url
            builder.f(imageView)
        }
        val req = builder.a()
        coil.d_2.a(context).a(req)
    }
}
