package app.media2

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import coil.request.r_2
import com.yalantis.ucrop.v_2

class CoilUCropLoader constructor(
    val engine: ConfigEngine
) : v_2 {
    override fun a(context: Context, url: String, img: ImageView) {
        val loader = coil.d_2.a(img.context)
        val builder = r_2.a_2(img.context)
        builder.c = url
        builder.f(img)
        loader.a(builder.a())
    }

    /**
     * Loads the URI into CropBitmapTarget, which forwards the bitmap, or null, to callback.
     */
    override fun b(context: Context, snapshotUri: Uri?, callback: v_2.a_2) {
        val builder = r_2.a_2(context)
        builder.c = snapshotUri
        builder.d = CropBitmapTarget(callback, engine)
        builder.d()
        val req = builder.a()
        coil.d_2.a(context).a(req)
    }
}
