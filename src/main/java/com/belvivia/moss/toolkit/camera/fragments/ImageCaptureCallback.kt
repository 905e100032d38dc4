/*
 * Receives the result of a photo save. On success it reads only the saved file's pixel dimensions
 * and passes them, with the uri, to the viewer; on failure it logs the error and shows a retry
 * toast.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.net.toFile
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.util.L
import com.hjq.toast.Toaster

/**
 * Hears a photo being saved: opens the viewer with the file and its pixel size, or tells the user
 * that it failed.
 */
class ImageCaptureCallback(
    val onFailure: (Any?) -> Unit,
    val fragment: CaptureFragment,
    val openImageViewer: (Uri, Int, Int) -> Unit,
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // Without a saved uri, the callback ends silently and opens no viewer.
        val uri = outputFileResults.savedUri ?: return
        // Bounds-only decoding fills outWidth and outHeight without allocating the pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(uri.toFile().absolutePath, options)
        L.d("CaptureFragment photo saved: $uri (${options.outWidth}x${options.outHeight})")
        // The save completes asynchronously, so the fragment may already be detached; in that case
        // no navigation is attempted.
        if (fragment.isAdded) {
            openImageViewer(uri, options.outWidth, options.outHeight)
        }
    }

    override fun onError(exception: ImageCaptureException) {
        L.e(exception)
        Toaster.show(R.string.universal_operation_error_retry)
    }
}
