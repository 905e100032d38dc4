/*
 * Returns the size unchanged when shouldCopy is true; otherwise it builds a new MediaSize with
 * height as the first argument and width as the second.
 */
package com.belvivia.moss.toolkit.camera.extensions

import media.MediaSize

fun MediaSize.copyIfNeeded(shouldCopy: Boolean): MediaSize {
    return if (shouldCopy) {
        this
    } else {
        MediaSize(height, width)
    }
}

/** The callers' name for [copyIfNeeded]. */
object CopyUtils {
    fun adjustSize(size: MediaSize, shouldCopy: Boolean): MediaSize = size.copyIfNeeded(shouldCopy)
}
