/*
 * Decides for Luban which paths get compressed.
 */
package com.belvivia.moss.toolkit.camera.extensions

import media.MediaPaths
import top.zibin.luban.CompressionPredicate

internal object CompressSkipFilter : CompressionPredicate {

    /**
     * 哪些类型是需要被压缩的
     */
    override fun apply(path: String): Boolean {
        // Any other path is compressed unless it ends in .gif in any letter case, so photo.GIF is
        // skipped.
        return if (MediaPaths.isCompressible(path) && !MediaPaths.isExcluded(path)) {
            true
        } else !path.lowercase().endsWith(".gif")
    }
}
