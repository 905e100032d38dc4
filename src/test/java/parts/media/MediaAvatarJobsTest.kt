package parts.media

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.MediaRoutes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.TestServers
import com.belvivia.moss.media_preview.AvatarPreviewActivity
import com.belvivia.moss.media_preview.SelectPhotoBottomSheetFragment
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.toHexString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parts.core.waitFor
import java.io.File

/** The avatar preview's jobs: show the avatar, and change it for a picked picture. */
@RunWith(RobolectricTestRunner::class)
class MediaAvatarJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The menu's photo sheet takes a picked picture: it is uploaded and its URL goes back to the caller. */
    @Test
    fun pickedPictureBecomesTheAvatar() {
        TestServers.pointAppHere(withRelay = false)
        val picked = File(app.cacheDir, "me.png").apply { writeText("avatar bytes") }
        val screen = Robolectric.buildActivity(AvatarPreviewActivity::class.java,
            AvatarPreviewActivity.AvatarPreviewLauncher.createIntent(app, null, true)).setup().get()
        val toolbar = screen.binding.toolbar.binding
        assertEquals(app.getString(R.string.image_preview_title), toolbar.toolbarTitle.text.toString())

        toolbar.toolbarMenuImg.performClick()
        var sheet: SelectPhotoBottomSheetFragment? = null
        assertTrue("sheet shown", waitFor {
            sheet = screen.supportFragmentManager.findFragmentByTag("SelectPhotoBottomSheetFragment") as SelectPhotoBottomSheetFragment?
            sheet != null
        })
        sheet!!.deliver(listOf(picked.absolutePath))

        assertTrue("result set", waitFor { shadowOf(screen).resultCode == Activity.RESULT_OK })
        val hash = Sha256Utils.digest("avatar bytes".toByteArray()).toHexString()
        assertEquals("${TestServers.backend.baseUrl}/files/avatar/$hash/me.png", shadowOf(screen).resultIntent.getStringExtra("url"))
        assertEquals("avatar bytes", String(MediaRoutes.file(TestServers.backend, hash)!!))
    }
}
