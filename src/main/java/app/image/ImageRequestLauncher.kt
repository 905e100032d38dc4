/*
 * Implements ImageLoader by passing the URL to ImageFileLoader, with an ImageCacheLoader keyed by
 * that same URL as the callback.
 */
package app.image

import android.content.Context

import loader.CacheWriter
import loader.ImageLoader

internal class ImageRequestLauncher : ImageLoader {

    override fun load(context: Context, imageUrl: String, callback: CacheWriter) =
        ImageFileLoader.loadFile(context, imageUrl, ImageCacheLoader(context, imageUrl, callback))

}
