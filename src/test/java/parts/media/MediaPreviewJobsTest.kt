/*
 * Opens pictures through MediaPreviewLauncher under Robolectric and checks the preview screens it
 * starts, loading in full, the disk cache and saving to the gallery. Pictures are written as PNG
 * files into the host's cache directory. The preview activity is built from the launcher's queued
 * intent, and each test waits for a resumed ImagePreviewFragment before checking it. A loopback
 * HttpServer counts requests, so tests can tell a network fetch from a cache read, and Loaded
 * collects the drawables the loader hands back. Gallery saves are observed through streams
 * registered for MediaStore URIs and through the toast text.
 */
package parts.media

import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.graphics.drawable.Drawable
import app.image.ImageCacheLoader
import app.image.ImageFileLoader
import app.image.ImagePreviewFragment
import app.image.TaskRunnable
import kotlin.jvm.internal.Ref
import loader.CacheWriter
import java.util.concurrent.CopyOnWriteArrayList
import com.belvivia.moss.media_preview.MediaDeleteBottomSheetFragment
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import com.belvivia.moss.media_preview.MomentsLocalPreviewActivity
import com.belvivia.moss.media_preview.PreviewActivity
import com.flyjingfish.openimagelib.u1_2
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import parts.core.closeScreens
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import parts.core.waitFor
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import com.sun.net.httpserver.HttpServer

/** Pictures picked on the phone open in the preview (MediaPreviewLauncher), load in full and save to the gallery. */
@RunWith(RobolectricTestRunner::class)
class MediaPreviewJobsTest {
    /**
     * Runs closeScreens after every test so screens opened by one test do not remain for the next.
     */
    @After
    fun tearDown() = closeScreens()


    /** A loopback server of one PNG, counting its fetches. */
    private class PictureServer : AutoCloseable {
        // Atomic because requests are handled on the server's threads while the test reads the
        // count.
        val hits = AtomicInteger()
        // A 64 by 48 PNG encoded once and served unchanged for every path; the width 64 is checked
        // after a cached load.
        private val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Port 0 lets the system pick a free port, which newUrl reads back; the backlog 0 requests
        // the system default.
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                hits.incrementAndGet()
                exchange.responseHeaders.add("Content-Type", "image/png")
                // The exact content length is sent, so clients read the whole body and then see
                // the stream close.
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            start()
        }
        /** A URL no earlier test has fetched (Coil's disk cache outlives a test). */
        fun newUrl() = "http://127.0.0.1:${server.address.port}/remote-${System.nanoTime()}.png"
        // Stops at once without waiting for exchanges still in progress.
        override fun close() = server.stop(0)
    }

    /** What a picture load hands back. */
    private class Loaded : CacheWriter {
        /**
         * A copy-on-write list, since callbacks may arrive on loader threads while the test polls
         * it.
         */
        val drawables = CopyOnWriteArrayList<Drawable>()
        override fun onDrawableReady(drawable: Drawable, key: String?) { drawables += drawable }
        /**
         * Failures are dropped, so a failed load shows up only as a wait that times out with an
         * empty list.
         */
        override fun onLoadFailed() {}
    }

    /**
     * Writes a PNG of the given size into the host's cache directory and builds a LocalMedia for
     * it with the mime type forced to image/png.
     */
    private fun picked(host: FragmentActivity, name: String, width: Int, height: Int): LocalMedia {
        val file = File(host.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia.generateLocalMedia(host, file.absolutePath).apply { mimeType = "image/png" }
    }

    /** The preview screen that the launcher started, built from its intent. */
    private fun openedPreview(host: FragmentActivity): Pair<u1_2, ImagePreviewFragment> {
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val preview = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<u1_2>, intent).setup().get()
        // The page fragment resumes after setup, so the test waits for it before reading it.
        assertTrue("page shown", waitFor { preview.supportFragmentManager.fragments.any { it is ImagePreviewFragment && it.isResumed } })
        return preview to preview.supportFragmentManager.fragments.filterIsInstance<ImagePreviewFragment>().first { it.t }
    }

    @Test
    fun pickedPictureOpensLoadsInFullAndSavesToTheGallery() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val media = arrayListOf(picked(host, "first.png", 40, 30), picked(host, "second.png", 1200, 900))
        // Index 1 opens the second picture.
        MediaPreviewLauncher.launch(host, 1, false, media)
        val (preview, page) = openedPreview(host)
        assertEquals(PreviewActivity::class.java, preview.javaClass)
        assertEquals(media[1].path, page.g!!.a!!.imageUrl)
        // The non-editable preview shows its bottom bar with the original and download buttons.
        assertEquals(View.VISIBLE, page.binding.previewBottom.visibility)

        // "Original": the full picture comes through the app's loader (file size read off the UI thread, then Coil).
        page.binding.previewOrigin.performClick()
        // Once the full picture is shown, both the original button and the loading view are
        // hidden.
        assertTrue("full picture shown", waitFor { page.Q })
        assertEquals(View.GONE, page.binding.previewOrigin.visibility)
        assertEquals(View.GONE, page.binding.loadingView.visibility)

        val resolver = shadowOf(host.contentResolver)
        val saved = ByteArrayOutputStream()
        // Streams are registered for MediaStore ids 1 through 9 so the save's insert finds a
        // stream whichever of those ids it gets.
        for (id in 1..9) resolver.registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("$id").build(), saved)
        page.binding.previewDownload.performClick()
        assertTrue("saved", waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(host.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.image_preview_image_saved), ShadowToast.getTextOfLatestToast())
        // Exactly one insert is made, named after the picture file.
        assertEquals("second.png", resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The bytes written equal the file's length, so the file is copied without re-encoding.
        assertEquals(File(media[1].path).length().toInt(), saved.size())
    }

    /** A picture on a server is fetched into Coil's disk cache first, then shown in full from that file. */
    @Test
    fun remotePictureLoadsThroughTheDiskCache() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PictureServer().use { server ->
            val url = server.newUrl()
            // A LocalMedia whose path is an http URL counts as remote.
            MediaPreviewLauncher.launchSimple(host, listOf(LocalMedia().apply { path = url; mimeType = "image/png" }))
            val (_, page) = openedPreview(host)
            // Not on the phone: the "original" button is offered.
            assertEquals(View.VISIBLE, page.binding.previewOrigin.visibility)
            page.binding.previewOrigin.performClick()
            assertTrue("full picture shown", waitFor { page.Q })
            // The full load fetched the URL exactly once.
            assertEquals(1, server.hits.get())
            assertEquals(View.GONE, page.binding.previewOrigin.visibility)
        }
    }

    /** A picture already in the disk cache is read from there and not fetched again. */
    @Test
    fun cachedRemotePictureIsNotFetchedAgain() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PictureServer().use { server ->
            val url = server.newUrl()
            val first = Loaded()
            // Each load gets its own collector so the two results can be told apart.
            ImageFileLoader.loadFile(host, url, ImageCacheLoader(host, url, first))
            assertTrue("first load", waitFor { first.drawables.isNotEmpty() })
            val second = Loaded()
            ImageFileLoader.loadFile(host, url, ImageCacheLoader(host, url, second))
            assertTrue("second load", waitFor { second.drawables.isNotEmpty() })
            // A single server hit after two loads shows the second was read from the disk cache;
            // its 64-pixel width shows it is the server's picture.
            assertEquals(1, server.hits.get())
            assertEquals(64, second.drawables.single().intrinsicWidth)
        }
    }

    /** When the keyboard shows, the content gets the gap under it as bottom padding, which only grows. */
    @Test
    fun keyboardGapBecomesBottomPaddingThatOnlyGrows() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = View(host)
        val bottom = host.window.decorView.bottom
        // The IntRef carries a visible bottom 120 pixels above the window's bottom, giving a gap
        // of 120 that becomes the padding.
        TaskRunnable(host.window, Ref.IntRef().apply { element = bottom - 120 }, content, 23).run()
        assertEquals(120, content.paddingBottom)
        // A gap of only 40 leaves the padding at 120, because it never shrinks.
        TaskRunnable(host.window, Ref.IntRef().apply { element = bottom - 40 }, content, 23).run()
        assertEquals(120, content.paddingBottom)
    }

    @Test
    fun editablePreviewHidesTheSaveBarAndBadIndexOpensTheFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val media = arrayListOf(picked(host, "only.png", 20, 20))
        // With only one picture, index 5 is out of range, and the first picture is the one shown.
        MediaPreviewLauncher.launch(host, 5, true, media, canAddEdit = true)
        val (preview, page) = openedPreview(host)
        assertTrue(preview is MomentsLocalPreviewActivity)
        assertEquals(media[0].path, page.g!!.a!!.imageUrl)
        // The editable preview hides the save bar.
        assertEquals(View.GONE, page.binding.previewBottom.visibility)
    }

    /** The editable preview's delete icon asks first; confirming drops the picture shown and the screen stays for the other. */
    @Test
    fun editablePreviewDeletesThePictureShownOnceTheSheetConfirms() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val media = arrayListOf(picked(host, "keep.png", 20, 20), picked(host, "drop.png", 20, 20))
        // Index 1 shows drop.png, the picture the confirmation deletes.
        MediaPreviewLauncher.launch(host, 1, true, media, canAddEdit = true)
        val preview = openedPreview(host).first as MomentsLocalPreviewActivity
        // The toolbar's menu icon opens the delete sheet instead of deleting at once.
        preview.rootBinding.toolbar.binding.toolbarMenuImg.performClick()
        fun sheet() = preview.supportFragmentManager.findFragmentByTag("MediaDeleteBottomSheetFragment") as MediaDeleteBottomSheetFragment?
        assertTrue("confirm sheet", waitFor { sheet()?.isResumed == true })
        sheet()!!.binding.btnDelete.performClick()
        // Confirming removes one page from the pager; the screen stays open for the remaining
        // picture.
        assertTrue("removed", waitFor { preview.rootBinding.viewPager.adapter?.itemCount == 1 })
        assertFalse(preview.isFinishing)
    }

    @Test
    fun emptyListOpensNothing() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With empty lists, neither launcher method starts a screen nor shows a toast.
        MediaPreviewLauncher.launch(host, 0, false, arrayListOf())
        MediaPreviewLauncher.launchSimple(host, emptyList())
        assertNull(shadowOf(host).nextStartedActivity)
        assertFalse(ShadowToast.shownToastCount() > 0)
    }
}
