/*
 * Checks three jobs of the media part against TestServers' backend: saving a previewed video to
 * the gallery, saving a picked picture to the gallery, and offering an upgrade and starting its
 * APK download. The gallery tests register output streams on the shadow content resolver for the
 * first nine row URIs. Whatever row the app's insert gets, the bytes it writes end up in one
 * buffer, and the tests then inspect the single insert's URI and display name. Each flow ends in a
 * toast or a recorded call, so the tests poll with waitFor. The upgrade test changes backend state
 * and a service registration that other tests would see, and undoes both in finally.
 */
package parts.media

import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.image.PreviewFragmentFactory
import com.belvivia.moss.TestServers
import com.belvivia.moss.media_preview.video.VideoPreviewFragment
import com.belvivia.moss.toolkit.upgrade.AppUpgradeChecker
import com.belvivia.moss.toolkit.upgrade.AppUpgradeDialogFragment
import com.flyjingfish.openimagelib.beans.OpenImageUrl
import com.flyjingfish.openimagelib.beans.d_2
import com.flyjingfish.openimagelib.enums.MediaType
import com.xiaojinzi.component.impl.service.ServiceManager
import org.junit.Assert.assertEquals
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
import service.DownloadProxyService
import java.io.ByteArrayOutputStream
import com.xiaojinzi.component.support.Callable

/** The media part's jobs, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    @After
    fun tearDown() = closeScreens()


    /** A stored video on the backend, at the URL that an upload answer gives. */
    private fun storedFile(hash: String, name: String, text: String): String {
        val backend = TestServers.backend
        backend.store["upload/file/$hash"] = text.toByteArray()
        backend.store["upload/path/$hash"] = "chat/$hash/$name"
        return "${backend.baseUrl}/files/chat/$hash/$name"
    }

    /** The download button of a video preview saves the video into the gallery and says so. */
    @Test
    fun videoPreviewSavesTheVideoToTheGallery() {
        // The app must address the test backend so that the preview's download reaches the URL
        // storedFile returns.
        TestServers.pointAppHere(withRelay = false)
        val url = storedFile("a".repeat(32), "clip.mp4", "not really a video")
        // A plain FragmentActivity is enough to host the page; no preview activity is started.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val resolver = shadowOf(host.contentResolver)
        val saved = ByteArrayOutputStream()
        // Robolectric numbers the gallery's rows itself: whichever row the video gets, its bytes land here.
        for (id in 1..9) resolver.registerOutputStream(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("$id").build(), saved)

        // All three URLs point at the same stored file, and the type says VIDEO, which selects the
        // video save path.
        val page = VideoPreviewFragment().apply {
            g = d_2(object : OpenImageUrl {
                override fun getImageUrl() = url
                override fun getVideoUrl() = url
                override fun getCoverImageUrl() = url
                override fun getType() = MediaType.VIDEO
            })
        }
        // commitNow adds the page at once, so its binding exists before the click on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.binding.downloadButton.performClick()

        // The save finishes after the click returns; its toast is the sign to go on.
        assertTrue("saved", waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(host.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.image_preview_image_saved),
            ShadowToast.getTextOfLatestToast())
        // single() fails if the save inserted no row or more than one.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        // A download is named by the time it was saved.
        assertTrue(Regex("\\d+\\.mp4").matches(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)))
        // The buffer holds exactly the stored text, so the downloaded bytes reached the gallery
        // unchanged.
        assertEquals("not really a video", saved.toString())
    }

    /** A picked picture opens in the preview page (PreviewFragmentFactory); "save" copies it into the gallery. */
    @Test
    fun pickedPicturePreviewSavesItToTheGallery() {
        // No backend is needed here: the picture is a file already on the device.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = java.io.File(host.cacheDir, "picked.png").apply { writeText("picture bytes") }
        val resolver = shadowOf(host.contentResolver)
        val saved = ByteArrayOutputStream()
        for (id in 1..9) resolver.registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("$id").build(), saved)

        // The page comes from the same factory the app uses, and it is given a local file path as
        // both image and cover.
        val page = PreviewFragmentFactory(false).create().apply {
            g = d_2(object : OpenImageUrl {
                override fun getImageUrl() = picked.absolutePath
                override fun getVideoUrl() = null
                override fun getCoverImageUrl() = picked.absolutePath
                override fun getType() = MediaType.IMAGE
            })
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // This page's save control is previewDownload, not the video page's downloadButton.
        page.binding.previewDownload.performClick()

        assertTrue("saved", waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(host.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.image_preview_image_saved),
            ShadowToast.getTextOfLatestToast())
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        // A picked picture keeps its own file name, unlike a downloaded video, which gets a
        // time-based name.
        assertEquals("picked.png", insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("picture bytes", saved.toString())
    }

    /** A newer version on the backend brings up the upgrade dialog; confirming downloads its APK. */
    @Test
    fun upgradeCheckOffersTheNewVersionAndDownloadsIt() {
        TestServers.pointAppHere(withRelay = false)
        // The backend answers the upgrade check with this entry; its notice lines and APK URL are
        // what the dialog and the download must show and use below.
        TestServers.backend.store["app/upgrade"] = mapOf(
            "version" to "9.9.9", "apkUrl" to "${TestServers.backend.baseUrl}/moss.apk",
            "noticeTitle" to "New version", "noticeContent" to listOf("Faster", "Safer"),
        )
        // The download module is not in the build yet: a recording download service in its place.
        val downloads = mutableListOf<String>()
        // A service registered under the name the app looks up catches the confirm button's
        // download call in a list instead of downloading.
        ServiceManager.register(DownloadProxyService::class, "download_proxy", Callable<DownloadProxyService> {
            object : DownloadProxyService {
                override fun downloadApk(downloadUrl: String) { downloads += downloadUrl }
            }
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        try {
            // The check finishes later, so the dialog is then looked up by its tag.
            AppUpgradeChecker.check(host.supportFragmentManager)
            // A lambda, so each call looks the dialog up again as it is added and later removed.
            val dialog = { host.supportFragmentManager.findFragmentByTag("AppUpgradeDialogFragment") as AppUpgradeDialogFragment? }
            assertTrue("dialog shown", waitFor { dialog()?.isResumed == true })
            val binding = dialog()!!.binding
            assertEquals("New version", binding.appUpgradeTitle.text.toString())
            // Every notice line is followed by a newline, so the list of Faster and Safer becomes
            // "Faster\nSafer\n".
            assertEquals("Faster\nSafer\n", binding.appUpgradeDialogContent.text.toString())

            binding.appUpgradeConfirm.performClick()
            assertTrue("download started", waitFor { downloads.isNotEmpty() })
            // Exactly one download starts, for the apkUrl taken from the backend's entry.
            assertEquals(listOf("${TestServers.backend.baseUrl}/moss.apk"), downloads)
            // Once confirmed, the dialog is dismissed, so the tag lookup gives null.
            assertTrue("dialog closed", waitFor { dialog() == null })
        } finally {
            // Other tests of this JVM see no upgrade offer.
            TestServers.backend.store.remove("app/upgrade")
            ServiceManager.unregister(DownloadProxyService::class, "download_proxy")
        }
    }
}
