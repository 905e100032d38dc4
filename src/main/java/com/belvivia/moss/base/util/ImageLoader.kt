/*
 * Offers a static loader for avatars or images that forwards to ImageView.loadImage.
 */
package com.belvivia.moss.base.util

import android.widget.ImageView

/** Loads an avatar or image into a view, under the name some callers use. */
object ImageLoader {
    @JvmStatic
    fun load(imageView: ImageView, pubKey: String?, imageUrl: Any?) = imageView.loadImage(pubKey, imageUrl)
}
