/*
 * Tests writing a moment. setUp marks the device online and points the app at the backend before
 * each test, and tearDown logs out afterwards. Moments with a picture, whether sent by
 * PublishMomentsTask or from the create page, start FileUploadService for the image.
 * postedThroughTheUploadService takes the intent that started it, runs the service, and waits for
 * the backend to record the post. createPageWithPicked walks from the discover tab's square to the
 * create page and feeds the picked file back as the result of the ACTION_GET_CONTENT pick.
 */
package parts.moments

import androidx.test.core.app.ApplicationProvider
import backend.MomentsRoutes
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.moments.manager.PublishMomentsTask
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsActivity
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MomentsMediaContent
import com.belvivia.moss.sdk.nostr.model.MomentsMediaType
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import com.belvivia.moss.sdk.nostr.model.MomentsPostMedia
import android.content.Intent
import android.app.Activity
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsModeFragment
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parts.core.logoutAfterTest
import parts.core.online
import parts.core.waitFor

/** Writing a moment: the create page, and a post whose image goes through the upload service first. */
@RunWith(RobolectricTestRunner::class)
class MomentsPostingTest {
    private val backend get() = TestServers.backend
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        // online() comes first, so the device counts as connected before the app is pointed at the
        // backend.
        online()
        TestServers.pointAppHere(withRelay = false)
    }

    @After
    fun tearDown() = logoutAfterTest()

    /** The upload service that the app started for the post's picture runs; the post of [author] then reaches the backend. */
    private fun postedThroughTheUploadService(author: String): MomentsRoutes.Post {
        var start: Intent? = null
        // Takes the first service the app started; in these tests that is expected to be the
        // upload service.
        assertTrue("upload service started", waitFor { start = shadowOf(app).nextStartedService; start != null })
        // Delivers the app's own intent to a freshly created service with start id 1.
        Robolectric.buildService(FileUploadService::class.java, start).create().startCommand(0, 1)
        assertTrue("posted", waitFor { MomentsRoutes.postsOf(backend, author).isNotEmpty() })
        // single() also checks that the author has exactly one post on the backend.
        return MomentsRoutes.postsOf(backend, author).single()
    }

    @Test
    fun createPagePostsTheMomentAndRefusesAnEmptyOne() {
        val a = Moments.account()
        UserProfileManager.login(a)
        val create = Robolectric.buildActivity(CreateMomentsActivity::class.java).setup().get()

        // With no text, the click neither finishes the page nor sends anything.
        create.binding.tvPost.performClick()
        assertFalse(create.isFinishing)
        create.binding.etContent.setText("written on the create page")
        create.binding.tvPost.performClick()
        // With text, the click finishes the page and posts in the background.
        assertTrue(create.isFinishing)
        assertTrue("posted", waitFor {
            MomentsRoutes.postsOf(backend, a.pubkey).any { it.content == "written on the create page" }
        })
        // Exactly one post proves that the empty attempt sent nothing.
        assertEquals(1, MomentsRoutes.postsOf(backend, a.pubkey).size)
    }

    @Test
    fun postWithAnImageIsSentOnceTheUploadServiceHasStoredTheImage() {
        val a = Moments.account()
        UserProfileManager.login(a)
        // The bytes run 0 to 255 and then wrap, so 256.toByte() is 0; only the file's contents
        // matter, not that it decodes as an image.
        val image = File(app.cacheDir, "moment.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // The media points at the local file; the post is expected to carry a backend URL once the
        // upload is done.
        val media = MomentsPostMedia(MomentsMediaType.IMAGE.type, MomentsMediaContent(image.absolutePath))
        val req = CreateMomentsReq(Event.createMomentsEvent(MomentsPost("with a picture", listOf(media)), Moments.keys(a)))
        // The task runs in runBlocking on its own daemon thread, so this thread stays free to run
        // the upload service the task waits for. Being a daemon, the thread does not keep the JVM
        // alive.
        thread(isDaemon = true) { runBlocking { PublishMomentsTask(req).run() } }
        // The upload runs in the app's upload service, started for the post's image.
        val sent = postedThroughTheUploadService(a.pubkey)
        assertEquals("with a picture", sent.content)
        // After decoding, each media entry is a map, and its content map holds the url.
        val url = ((sent.mediaList!!.single() as Map<*, *>)["content"] as Map<*, *>)["url"] as String
        // A URL on the backend shows the local path was replaced by the uploaded file.
        assertTrue(url, url.startsWith(backend.baseUrl))
    }

    /** From the start: the discover tab's square, its camera button's "text" mode, and the create page's picker opened from its add tile, [picked] picked. */
    private fun createPageWithPicked(picked: File): CreateMomentsActivity {
        val square = Moments.squareFromTheDiscoverTab()
        square.binding.cameraButton.performClick()
        var sheet: CreateMomentsModeFragment? = null
        // The mode sheet counts as shown once its view exists.
        assertTrue("mode sheet", waitFor { sheet = square.supportFragmentManager.findFragmentByTag("CreateMomentsModeFragment") as CreateMomentsModeFragment?; sheet?.view != null })
        sheet!!.binding.tvText.performClick()
        // Takes the intent the square started for the text mode, which opens the create page.
        val opened = Moments.started(square)
        val create = Robolectric.buildActivity(CreateMomentsActivity::class.java, opened).setup().get()
        val grid = create.binding.mediaList
        // A new page shows the add tile alone; it opens the picker.
        assertTrue("add tile", waitFor { Moments.rows(grid).size == 1 })
        Moments.rows(grid).single().performClick()
        // Taking the pick request also removes it from the shadow's queue.
        val pick = shadowOf(create).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Returns the file's Uri as the pick result, as a content picker would.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picked picture adds a tile in front of the add tile, making two.
        assertTrue("picture and add tile", waitFor { Moments.rows(grid).size == 2 })
        return create
    }

    @Test
    fun picturePickedOnTheCreatePageIsPostedWithTheMoment() {
        val a = Moments.account()
        UserProfileManager.login(a)
        val create = createPageWithPicked(File(app.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) })
        create.binding.etContent.setText("with a picked picture")
        create.binding.tvPost.performClick()
        val sent = postedThroughTheUploadService(a.pubkey)
        assertEquals("with a picked picture", sent.content)
        // The one picked picture is the only media in the post.
        assertEquals(1, sent.mediaList!!.size)
    }

    /** A picture picked on the create page shows in its tile; the add tile after it shows none. */
    @Test
    fun picturePickedOnTheCreatePageShowsInItsTile() {
        UserProfileManager.login(Moments.account())
        val picked = File(app.cacheDir, "tile.png")
        // A real 60 by 40 red PNG is written, so the tile has an image it can decode and draw.
        picked.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The tiles are gathered once, after the pick: index 0 holds the picture and index 1 is
        // the add tile.
        val tiles = Moments.rows(createPageWithPicked(picked).binding.mediaList).map { it.findViewById<ImageView>(R.id.create_moments_item_media)!! }
        assertTrue("picture shown", waitFor { tiles[0].drawable != null })
        assertEquals(null, tiles[1].drawable)
    }
}
