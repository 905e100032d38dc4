package com.belvivia.moss.toolkit.qr.barcodescanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.camera.core.ImageProxy
import androidx.fragment.app.FragmentActivity
import com.belvivia.moss.media_preview.util.ScanResultHandler
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Finds QR codes in camera frames or a picked picture with zxing, and hands the first one found to
 * the scan screen: back to the caller when it was opened for a result, else to
 * [ScanResultHandler]. [zoomCallback] would zoom the camera in on a small code; it tells whether
 * the camera was still there.
 */
class BarcodeProcessor(
    private val activity: FragmentActivity,
    private val zoomCallback: ((Float) -> Boolean)?,
) : VisionProcessorBase() {

    init {
        // What ML Kit's start-up provider does on a device: InputImage needs its context.
        MlKitContext.initializeIfNeeded(activity.applicationContext)
    }

    private val worker = Executors.newSingleThreadExecutor()

    private val released = AtomicBoolean()

    /** Runs the listeners of [process]'s task on the main thread; once released it drops them. */
    val executor: Executor = Executor { task -> if (!released.get()) activity.mainExecutor.execute { if (!released.get()) task.run() } }

    @Volatile
    private var handled = false

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE), DecodeHintType.TRY_HARDER to true))
    }

    /** Decodes [image] off the main thread; the task's result lists the codes found (none or one). */
    fun process(image: InputImage): Task<List<Result>> =
        Tasks.call(worker) { decode(image.bitmapInternal) }

    /** Analyses one camera frame; the frame is closed when done. */
    fun processImageProxy(imageProxy: ImageProxy, graphicOverlay: GraphicOverlay) {
        if (handled || released.get()) {
            imageProxy.close()
            return
        }
        val bitmap = try {
            imageProxy.toBitmap()
        } catch (e: Exception) {
            L.e(e)
            null
        }
        imageProxy.close()
        if (bitmap == null) return
        val startMs = System.currentTimeMillis()
        process(InputImage.fromBitmap(bitmap, imageProxy.imageInfo.rotationDegrees))
            .addOnSuccessListener(executor) { onSuccess(it, graphicOverlay, startMs, System.currentTimeMillis()) }
            .addOnFailureListener(executor) { onFailure(it, graphicOverlay) }
    }

    private fun decode(bitmap: Bitmap?): List<Result> {
        bitmap ?: return emptyList()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            listOf(reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))))
        } catch (e: NotFoundException) {
            // zxing's finder misses about one code in fifty drawn as the app draws them (a picked
            // picture of a user's or group's code), which read whole as a pure code.
            try {
                listOf(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)))
            } catch (e: ReaderException) {
                emptyList()
            }
        } finally {
            reader.reset()
        }
    }

    fun onSuccess(results: List<Result>, graphicOverlay: GraphicOverlay, startMs: Long, endMs: Long) {
        graphicOverlay.clear()
        val result = results.firstOrNull() ?: return
        L.d("BarcodeProcessor found ${result.barcodeFormat} in ${endMs - startMs} ms")
        result.resultPoints?.let { points -> graphicOverlay.add(PointsGraphic(graphicOverlay, points.map { it.x to it.y })) }
        if (handled) return
        handled = true
        val text = result.text
        if (activity is QRScanActivity && activity.isForResult) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("result", text))
            activity.finish()
        } else {
            ScanResultHandler.handle(activity, text)
        }
    }

    fun onFailure(e: Exception, graphicOverlay: GraphicOverlay) {
        graphicOverlay.clear()
        onFailure(e)
    }

    fun release() {
        released.set(true)
        worker.shutdown()
    }

    /** Marks the corners zxing found. */
    private class PointsGraphic(overlay: GraphicOverlay, private val points: List<Pair<Float, Float>>) :
        GraphicOverlay.Graphic(overlay) {
        private val paint = Paint().apply { color = Color.GREEN; strokeWidth = 8f }
        override fun draw(canvas: Canvas) {
            points.forEach { (x, y) -> canvas.drawCircle(x, y, 12f, paint) }
        }
    }
}
