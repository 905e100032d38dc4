/*
 * Handles an image the viewer accepted: it compresses the file, reads the compressed image's pixel
 * dimensions, saves the uncompressed file to the media store and then reports the result to the
 * fragment's listener. The reported result draws on several sources: the compressed file and its
 * dimensions, the saved URI of the original, and the original byte size and formatted size passed
 * in by the caller.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toFile
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.camera.extensions.ImageFileCompressor
import com.belvivia.moss.toolkit.camera.utils.MediaSaver
import com.belvivia.moss.toolkit.camera.utils.formatFileSize
import media.MediaSize

internal suspend fun ImageViewerFragment.ImageViewerLoadCoroutine(
    uri: Uri, originalFileSize: Long, originalFormattedFileSize: String
) {
    // toFile only accepts file-scheme URIs and throws for any other scheme.
    val originalFile = uri.toFile()

    // 首先进行图片压缩
    var compressedFile = ImageFileCompressor.compressImageFile(requireContext(), originalFile)

    // 获取压缩后图片的尺寸
    val compressedSize = try {
        val options = BitmapFactory.Options().apply {
            // Only the image header is decoded, so no bitmap is allocated, and the dimensions land
            // in outWidth and outHeight.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(compressedFile.absolutePath, options)
        MediaSize(options.outWidth, options.outHeight)
    } catch (e: Exception) {
        MediaSize(0, 0)
    }

    // 获取压缩后图片的文件大小
    val compressedFileSize = compressedFile.length()
    val compressedFormattedSize = compressedFileSize.formatFileSize()

    L.d("ImageViewer compressedSize: $compressedSize")
    L.d("ImageViewer compressed fileSize: $compressedFileSize, formattedSize: $compressedFormattedSize")

    // 保存原图到媒体库
    val savedUri = MediaSaver.saveMedia(
        requireContext(), originalFile, MediaSaver.MediaType.IMAGE
    )

    // If saving returns null, the listener is not called and nothing is reported.
    if (savedUri != null) {
        listener?.onMediaPicked(
            CaptureResult.ImageResult(
                srcFile = compressedFile,  // 使用压缩后的文件
                uri = savedUri,         // 使用保存后的URI
                sizeInBytes = originalFileSize,       // 使用原始文件大小
                formattedSize = originalFormattedFileSize,
                mediaSize = compressedSize   // 使用压缩后的图片尺寸
            )
        )
    }
}
