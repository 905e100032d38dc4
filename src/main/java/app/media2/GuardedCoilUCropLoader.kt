/*
 * Coil-backed image loading for uCrop, paired with CropRequest. The URL overload returns early
 * when ActivityCompatHelper rejects the context and otherwise fills the view. The Uri overload
 * decodes a snapshot and passes its bitmap, or null, to uCrop through a ThumbnailTarget holding
 * the request. Both use the passed context's shared image loader.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.yalantis.ucrop.UCropImageEngine

class GuardedCoilUCropLoader(val request: CropRequest) : UCropImageEngine {
    override fun loadImage(context: Context, url: String, img: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        ImageRequest.Builder(context).let { builder ->
            builder.data(url)
            builder.target(img)
            builder.build().let { req ->
                context.imageLoader.enqueue(req)
            }
        }
    }

    /**
     * No context check here: the request is enqueued whatever ActivityCompatHelper would say.
     */
    override fun loadImage(context: Context, snapshotUri: Uri?, callback: UCropImageEngine.OnCallbackListener<android.graphics.Bitmap?>) {
        ImageRequest.Builder(context).let { builder ->
            builder.data(snapshotUri)
            builder.target(ThumbnailTarget(callback, request))
            // Off, so the decoded Bitmap is a software one uCrop can read.
            builder.allowHardware(false)
            builder.build().let { req ->
                context.imageLoader.enqueue(req)
            }
        }
    }
}
