// Stand-in for OpenImage (not served): its BitmapUtils, under the name the app calls it by;
// b(context, path) reads the width and height of a local picture (a file path or a content URI)
// without decoding it, and gives {0, 0} when they cannot be read.
package com.flyjingfish.openimagelib.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

object b_2 {
    @JvmStatic
    fun b(context: Context, path: String?): IntArray {
        if (path.isNullOrEmpty()) return intArrayOf(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            if (path.startsWith("content://")) {
                context.contentResolver.openInputStream(Uri.parse(path))?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            } else {
                BitmapFactory.decodeFile(path.removePrefix("file://"), options)
            }
        } catch (e: Exception) {
            return intArrayOf(0, 0)
        }
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
