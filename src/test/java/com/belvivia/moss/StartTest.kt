/*
 * Checks the first start with no account. After logout, MainActivity finishes and starts the
 * introduction screen. That screen is then built from the same intent and must show the sign-in
 * title, the sign-up title and the first landing title.
 */
package com.belvivia.moss

import androidx.test.core.app.ApplicationProvider
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.login.AppIntroductionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startWithoutAccountOpensIntroduction() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The test's application must be the app's own App class.
        assertTrue(app is App)
        UserProfileManager.logout()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AppIntroductionActivity::class.java.name, started.component!!.className)
        val intro = Robolectric.buildActivity(AppIntroductionActivity::class.java, started).setup().get()
        val texts = ScreenText.lines(intro.window.decorView)
        // Texts are matched on the ": " + text tail of the ScreenText lines, and the whole list is
        // the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + app.getString(R.string.sign_in_button)) })
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + app.getString(R.string.sign_up_create_id_button)) })
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + app.getString(R.string.landing_page_1_title)) })
    }
}
