package parts.login

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.TestServers
import com.belvivia.moss.my.profile.ProfileInputEditActivity
import com.belvivia.moss.my.settings.relaymanager.RelayDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import parts.core.loginOnNewKeys
import parts.core.logoutAfterTest
import parts.core.waitFor

/** The login and me part's jobs, on the backend and relay stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = logoutAfterTest()

    /** A relay's detail screen shows the NIP-11 information that the relay serves. */
    @Test
    fun relayDetailShowsTheRelaysNip11Info() {
        loginOnNewKeys()
        val intent = RelayDetailActivity.createIntent(app, TestServers.relay.appUrl)
        val activity = Robolectric.buildActivity(RelayDetailActivity::class.java, intent).setup().get()
        assertTrue("relay info shown", waitFor { activity.binding.tvName.text.isNotEmpty() })
        assertEquals("moss stand-in relay", activity.binding.tvName.text.toString())
        assertEquals("Loopback relay for runs and tests", activity.binding.tvDescription.text.toString())
        assertEquals("[1, 9, 11, 40]", activity.binding.tvSupportedNips.text.toString())
    }

    /** Editing the profile name hands the trimmed name back to the profile screen. */
    @Test
    fun profileNameEditReturnsTheTrimmedName() {
        val activity = openNameEdit("Old name")
        assertEquals("Old name", activity.binding.input.text.toString())
        activity.binding.input.setText("  Alice  ")
        activity.binding.toolbar.getRightMenu().performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Alice", result.resultIntent.getStringExtra("content"))
    }

    /** A name with a blocked word is refused with the app's message and the screen stays open. */
    @Test
    fun profileNameWithABlockedWordIsRefused() {
        val activity = openNameEdit("")
        activity.binding.input.setText("the LARKHAVEN fan")
        activity.binding.toolbar.getRightMenu().performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.sign_up_username_invalid_words), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    private fun openNameEdit(name: String): ProfileInputEditActivity {
        val intent = ProfileInputEditActivity.createIntent(app, R.string.user_name_tips, name)
        return Robolectric.buildActivity(ProfileInputEditActivity::class.java, intent).setup().get()
    }
}
