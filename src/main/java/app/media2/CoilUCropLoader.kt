/*
 * Gives uCrop its image loading through Coil. The URL overload fills a view. The Uri overload
 * decodes a snapshot and hands the bitmap, or null, to uCrop's callback via a CropBitmapTarget
 * built with this loader's ConfigEngine.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.yalantis.ucrop.UCropImageEngine

class CoilUCropLoader constructor(
    val engine: ConfigEngine
) : UCropImageEngine {
    override fun loadImage(context: Context, url: String, img: ImageView) {
        // Both loader and request take the view's context, not the context argument.
        val loader = Coil.imageLoader(img.context)
        val builder = ImageRequest.Builder(img.context)
        builder.data(url)
        builder.target(img)
        loader.enqueue(builder.build())
    }

    override fun loadImage(context: Context, snapshotUri: Uri?, callback: UCropImageEngine.OnCallbackListener<android.graphics.Bitmap?>) {
        val builder = ImageRequest.Builder(context)
        builder.data(snapshotUri)
        builder.target(CropBitmapTarget(callback, engine))
        // Off, so Coil decodes a software Bitmap whose pixels uCrop can read.
        builder.allowHardware(false)
        val req = builder.build()
        Coil.imageLoader(context).enqueue(req)
    }
}
