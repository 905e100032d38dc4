/*
 * Loads pictures for the picture selector through Coil. Each load first asks ActivityCompatHelper
 * whether the context may still take a request and returns early if not. It then builds an
 * ImageRequest and enqueues it on the context's shared image loader, so the view is filled
 * asynchronously. Grid cells and album covers share one path with center crop, a 270×270 decode
 * size and a default avatar placeholder. Plain loads keep the view's scale type and Coil's own
 * sizing.
 */
package app.media2

import android.content.Context
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.app.android.R

class CoilImageEngine : ImageEngine {
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        // The size is fixed at 270×270 pixels whatever the cell measures; center crop then scales
        // that bitmap to fill the cell.
        builder.size(270, 270)
        builder.placeholder(R.drawable.ic_avatar_default)
        builder.target(imageView)
        val req = builder.build()
        context.imageLoader.enqueue(req)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        builder.target(imageView)
        val req = builder.build()
        context.imageLoader.enqueue(req)
    }

    override fun loadImage(
        context: Context?,
        imageView: ImageView?,
        url: String?,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Either a rejected or a null context skips the load.
        if (!ActivityCompatHelper.assertValidRequest(context) || context == null) return
        val builder = ImageRequest.Builder(context)
        // A size is set only when both sides are positive; e.g. 300×0 leaves Coil to pick the
        // size.
        if (targetWidth > 0 && targetHeight > 0) {
            builder.size(targetWidth, targetHeight)
        }
        if (imageView != null) {
            builder.data(url)
            builder.target(imageView)
        }
        val req = builder.build()
        context.imageLoader.enqueue(req)
    }

    /**
     * Covers reuse the grid path, so they also get 270×270, center crop and the placeholder.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = loadGridImage(context, url, imageView)

    /**
     * Both are no-ops, so queued loads keep running whenever the selector asks to pause.
     */
    override fun pauseRequests(context: Context) {}

    override fun resumeRequests(context: Context) {}
}
