/*
 * Loads an image through Coil for a CacheWriter in one of two ways, chosen by cacheOnly. In
 * cache-only mode it first looks in the disk cache under the stored key, and if a finished file is
 * found it hands that file's path to ImageFileLoader with itself as the callback. Otherwise it
 * enqueues a request for the key with memory caching off and a DiskCacheListener attached. In the
 * other mode it enqueues a request for imageUrl, sized from the sizes array. Completion goes to
 * RequestCompletionListener and the drawable goes to CacheWritingTarget.
 */
package app.image

import android.content.Context
import android.os.Build
import android.text.TextUtils

import coil.Coil
import coil.decode.ImageDecoderDecoder
import coil.decode.GifDecoder

import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size

import app.video.ReflectionUtils as BinaryResources

import loader.CacheWriter

import java.io.File

class ImageCacheLoader(
    private val context: Context,
    private val key: String?,
    private val callback: CacheWriter,
) : ImageFileCallback {

    override fun loadImage(imageUrl: String, sizes: IntArray, cacheOnly: Boolean) {
        if (cacheOnly) {
            val callback = callback
            val context = context
            val imageLoader = Coil.imageLoader(context)
            // Reuse a finished file from the disk cache before fetching again
            try {
                // A null key makes key!! throw, and the catch below swallows it, so control falls
                // through to the enqueued request. A missing disk cache gives a null snapshot and
                // a null path.
                val snapshot = imageLoader.diskCache?.openSnapshot(key!!)
                val cachePath = snapshot?.data?.toFile()?.absolutePath
                if (snapshot != null) {
                    // The path string is read before the snapshot is closed, and only that string
                    // is used afterward.
                    BinaryResources.closeQuietly(snapshot)
                }
                // Null or empty paths, paths ending in ".tmp", and files that no longer exist all
                // skip this branch and go on to the request below.
                if (!TextUtils.isEmpty(cachePath) && !cachePath!!.endsWith(".tmp") && File(cachePath).exists()) {
                    ImageFileLoader.loadFile(context, cachePath, this)
                    return
                }
            } catch (ignored: Exception) {
            }
            // Decodes at original size with the memory cache off. From API 28 (P) it uses
            // ImageDecoderDecoder, and on older versions it uses GifDecoder.
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(key)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .size(Size.ORIGINAL)
                    .decoderFactory(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
                    .listener(DiskCacheListener(callback, imageLoader, key, context, this))
                    .build())
        } else {
            // In the normal mode the URL drives the request, and CacheWritingTarget receives
            // imageUrl as its key.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            decoderFactory(ImageDecoderDecoder.Factory())
                        } else {
                            decoderFactory(GifDecoder.Factory())
                        }
                        when {
                            // Int.MIN_VALUE in either slot asks for the original size. For
                            // example, [Int.MIN_VALUE, 200] gives Size.ORIGINAL. The sizes array
                            // needs at least two entries.
                            sizes[0] == Int.MIN_VALUE || sizes[1] == Int.MIN_VALUE -> {
                                size(Size.ORIGINAL)
                            }
                            // Each positive side is fixed and any non-positive side is left
                            // undefined, so [300, 0] gives Size(300, Undefined). If both sides are
                            // ≤ 0 and neither is MIN_VALUE, no size is set at all.
                            sizes[0] > 0 || sizes[1] > 0 -> {
                                size(Size(
                                    if (sizes[0] > 0) Dimension(sizes[0]) else Dimension.Undefined,
                                    if (sizes[1] > 0) Dimension(sizes[1]) else Dimension.Undefined))
                            }
                        }
                    }
                    .listener(RequestCompletionListener(callback))
                    .target(CacheWritingTarget(callback, imageUrl))
                    .build())
        }
    }

}
