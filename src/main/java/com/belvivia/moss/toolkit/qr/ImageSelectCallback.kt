/*
 * Scans the first picture picked from the gallery for barcodes and draws the results on the same
 * overlay the live camera uses. Each pick builds a fresh BarcodeProcessor and stores it on the
 * activity, so the activity's onPause and onDestroy can release it. The file is decoded to a
 * bitmap, and the processor's task reports back through its own onSuccess and onFailure.
 */
package com.belvivia.moss.toolkit.qr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import com.belvivia.moss.toolkit.qr.barcodescanner.BarcodeProcessor
import com.google.mlkit.vision.common.InputImage
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class ImageSelectCallback(
    private val activity: QRScanActivity
): OnResultCallbackListener<LocalMedia> {
    
    // 相册图片扫描识别...
    override fun onResult(
        result: ArrayList<LocalMedia?>
    ) {
        val processor = BarcodeProcessor(activity, null)
        // Stored before the bitmap check, so the activity still releases this processor when
        // decoding fails.
        activity.albumBarcodeProcessor = processor
        
        // Only the first picked item is read, and an empty list throws here. A file that cannot be
        // decoded gives a null bitmap, and the pick is then silently ignored.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(result[0]?.path)
        val graphicOverlay = activity.binding.graphicOverlay
        val startMs = SystemClock.elapsedRealtime()
        if (bitmap == null) {
            return
        }
        // Rotation 0: the bitmap is scanned exactly as decoded.
        val image = InputImage.fromBitmap(bitmap, 0)
        
        processor.run {
            val task = process(image)
            val endMs = SystemClock.elapsedRealtime()
            task.addOnSuccessListener(executor) { results ->
                onSuccess(results, graphicOverlay, startMs, endMs)
            }.addOnFailureListener(executor) { e ->
                onFailure(e, graphicOverlay)
            }
        }
    }

    override fun onCancel() {
    
    }

}
