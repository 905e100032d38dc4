/*
 * Implements ImageLoader.load by handing the context, path and a new CoilImageLoader wrapping the
 * callback to CallSocketListener.a.
 */
package com.flyjingfish.openimagecoillib

import android.content.Context
import loader.CacheWriter
import loader.ImageLoader

open class CoilImageLoaderProvider : ImageLoader {
    final override fun load(context: Context, path: String, callback: CacheWriter) {
        CallSocketListener.a(
            context,
            path,
            CoilImageLoader(context, path, callback)
        )
    }
}
