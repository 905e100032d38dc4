package parts.media

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.belvivia.moss.toolkit.qr.barcodescanner.BarcodeProcessor
import com.google.mlkit.vision.common.InputImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import parts.core.closeScreens
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parts.core.waitFor
import qrcode.QrCodeBitmapFactory

/** The scan screen's jobs: a QR code read from a picture leads where its text says. */
@RunWith(RobolectricTestRunner::class)
class MediaScanJobsTest {
    @After
    fun tearDown() = closeScreens()


    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** What the scan screen opened next, or null. */
    private fun scanned(text: String, forResult: Boolean = false): QRScanActivity {
        val screen = Robolectric.buildActivity(QRScanActivity::class.java,
            QRScanActivity.newIntent(app, forResult, false)).setup().get()
        // The album's picture, as the picker hands it to the screen (the app's own QR drawing).
        val picture = QrCodeBitmapFactory.createQrBitmap(300, 300, text)!!
        val processor = BarcodeProcessor(screen, null)
        screen.albumBarcodeProcessor = processor
        processor.process(InputImage.fromBitmap(picture, 0))
            .addOnSuccessListener(processor.executor) { processor.onSuccess(it, screen.binding.graphicOverlay, 0, 0) }
        return screen
    }

    /** A QR image of an npub (as the app draws a user's code), scanned for a result, gives that npub. */
    @Test
    fun qrImageOfAnNpubIsScannedToThatNpub() {
        val npub = EncodingUtils.hexToNpub(KeyUtils.generateKeys().pubkey)
        val screen = scanned("nostr:$npub", forResult = true)
        assertTrue("closed", waitFor { screen.isFinishing })
        val result = shadowOf(screen).resultIntent
        assertNotNull(result)
        assertEquals("nostr:$npub", result.getStringExtra("result"))
        assertEquals(npub, EncodingUtils.hexToNpub(EncodingUtils.npubToHex(result.getStringExtra("result"))!!))
    }

    /** A code drawn as the app draws it, whose finder patterns zxing's search misses, is still read. */
    @Test
    fun codeThatTheFinderSearchMissesIsStillRead() {
        val text = "nostr:npub1ut4p5rz2nq3qsga270an9e9ra7lrhd66j0wpdtwj46fludhchjsl7ahxhp"
        val screen = scanned(text, forResult = true)
        assertTrue("closed", waitFor { screen.isFinishing })
        assertEquals(text, shadowOf(screen).resultIntent.getStringExtra("result"))
    }

    /** A picture without a QR code gives nothing: the screen stays open. */
    @Test
    fun pictureWithoutCodeGivesNothing() {
        val screen = Robolectric.buildActivity(QRScanActivity::class.java,
            QRScanActivity.newIntent(app, true, false)).setup().get()
        val blank = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888)
        val processor = BarcodeProcessor(screen, null)
        var found: Int? = null
        processor.process(InputImage.fromBitmap(blank, 0)).addOnSuccessListener(processor.executor) { found = it.size }
        assertTrue("decoded", waitFor { found != null })
        assertEquals(0, found)
        assertTrue("still open", !screen.isFinishing)
    }
}
