/*
 * Renders text into a black-and-white QR code bitmap with ZXing, returning null for null content
 * or when encoding throws.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

object QrCodeBitmapFactory {
    fun createQrBitmap(
        width: Int,
        height: Int,
        content: String?,
    ): Bitmap? {
        if (content == null) {
            return null
        }

        // Encodes the text as UTF-8 and requests a quiet-zone margin of 1.
        val hints =
            mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 1,
            )

        val bitMatrix =
            try {
                MultiFormatWriter().encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    width,
                    height,
                    hints,
                )
            } catch (_: Exception) {
                return null
            }

        // Row-major layout: with width 200, the pixel at x 5 and y 3 lands at index 3*200+5 = 605.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Stride equals width because each row in pixels is exactly width entries long.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
