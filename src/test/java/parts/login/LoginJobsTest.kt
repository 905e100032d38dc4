/*
 * Robolectric tests for single screens and jobs around sign-in and the me part: the introduction's
 * tip carousel, a relay's detail screen, the pinyin dictionary handed over at sign-in, language
 * and notification settings, and editing the profile name. Most tests first sign in on new keys
 * through parts.core's loginOnNewKeys, and tearDown runs logoutAfterTest after each one, so no
 * account carries over between tests. Screens are built with Robolectric.buildActivity, and the
 * intents or results one screen produces are handed to the next by hand. Work that finishes later,
 * such as relay replies, is awaited with waitFor. Profile edits travel from MyProfileActivity to
 * ProfileInputEditActivity and back through renameOn, which the screens test also uses.
 */
package parts.login

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.TestServers
import com.belvivia.moss.login.AppIntroductionActivity
import com.belvivia.moss.my.profile.ProfileInputEditActivity
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.my.profile.MyProfileActivity
import com.belvivia.moss.my.settings.LanguageActivity
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Filter
import parts.core.RelayEvents
import java.util.UUID
import com.belvivia.moss.my.settings.NotificationActivity
import com.belvivia.moss.my.settings.relaymanager.RelayDetailActivity
import com.belvivia.moss.sdk.util.Language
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
    /**
     * Read on each use rather than stored, so every test gets the application context of its own
     * Robolectric run.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after every test, whether it passed or failed, so the next test starts with no one
     * signed in.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /**
     * The introduction (the start without an account) shows the first tip with its indicator
     * selected, and moves on to the next tip and indicator after five seconds.
     */
    @Test
    fun introductionTipsAdvanceWithTheirIndicator() {
        // With no account signed in, MainActivity's setup starts a screen instead of showing the
        // tabs; the next two lines take that intent.
        UserProfileManager.logout()
        Robolectric.buildActivity(com.belvivia.moss.MainActivity::class.java).setup()
        val started = shadowOf(app).nextStartedActivity
        // Built from the intent MainActivity started, so the introduction gets the same extras it
        // would get on a real start.
        val intro = Robolectric.buildActivity(AppIntroductionActivity::class.java, started).setup().get()
        val indicators = intro.binding.indicatorRecycler
        // Collects the positions of the indicator children that are marked selected; on the first
        // tip this gives [0].
        fun selected() = (0 until indicators.childCount).filter { indicators.getChildAt(it).isSelected }
        assertEquals(app.getString(R.string.landing_page_1_title),
            intro.binding.tipRecycler.getChildAt(0).findViewById<android.widget.TextView>(R.id.title_view)!!.text.toString())
        assertEquals(listOf(0), selected())
        // Moves the main looper's clock ahead five seconds, which runs the delayed move to the
        // next tip that the introduction posted.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf(1), selected())
    }

    /** A relay's detail screen shows the NIP-11 information that the relay serves. */
    @Test
    fun relayDetailShowsTheRelaysNip11Info() {
        // Signed in with the relay, because the detail screen gets its information from that
        // relay.
        loginOnNewKeys()
        val intent = RelayDetailActivity.createIntent(app, TestServers.relay.appUrl)
        val activity = Robolectric.buildActivity(RelayDetailActivity::class.java, intent).setup().get()
        // The NIP-11 reply comes in after setup, so this waits until the name view has any text
        // before comparing fields.
        assertTrue("relay info shown", waitFor { activity.binding.tvName.text.isNotEmpty() })
        assertEquals("moss stand-in relay", activity.binding.tvName.text.toString())
        assertEquals("Loopback relay for runs and tests", activity.binding.tvDescription.text.toString())
        // The supported NIPs are shown as a Kotlin list's toString, with brackets and comma-space
        // separators.
        assertEquals("[1, 9, 11, 40]", activity.binding.tvSupportedNips.text.toString())
    }

    /**
     * Sign-in reads the pinyin dictionary asset and hands the search database each character under
     * its reading (no pinyin search can be shown: the WCDB stand-in has no pinyin tokenizer).
     */
    @Test
    fun signInGivesSearchThePinyinDictionary() {
        // No relay is needed here; the dictionary is handed to the database during sign-in itself.
        loginOnNewKeys(withRelay = false)
        // pinyinDict maps one character to the list of its readings, so each lookup is compared
        // with a list of one.
        assertEquals(listOf("zhang"), com.tencent.wcdb.core.Database.pinyinDict["张"])
        // A second character, checking that its reading is handed over written as "lv".
        assertEquals(listOf("lv"), com.tencent.wcdb.core.Database.pinyinDict["綠"])
    }

    /** The language picked in the settings list is applied and kept when done is tapped. */
    @Test
    fun languagePickedInSettingsIsAppliedOnDone() {
        // No relay is needed; the language setting is local.
        loginOnNewKeys(withRelay = false)
        val before = Language.getCurrentLanguage().value
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val recycler = activity.binding.languageRecycler
        // A RecyclerView has no view holders until it is measured and laid out, so it is given a
        // 1080 by 4000 pixel area by hand; without this, findViewHolderForAdapterPosition returns
        // null.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000)
        // The first language other than the current one is picked, so the change can be seen; if
        // every entry matched the current language the index would be -1.
        val index = Language.getLanguages().indexOfFirst { it.value != before }
        recycler.findViewHolderForAdapterPosition(index)!!.itemView
            .findViewById<android.view.View>(R.id.setting_language_item_title)!!.performClick()
        // Tapping a row only marks the choice; the current language must still be the old one.
        assertEquals(before, Language.getCurrentLanguage().value)
        // The toolbar's right menu is the done button, and tapping it is what applies the choice.
        activity.binding.languageToolbar.getRightMenu().performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Language.getLanguages()[index].value, Language.getCurrentLanguage().value)
        // Puts back the language that was current before, because Language is reached through
        // static calls whose state would otherwise carry into later tests.
        Language.changeLanguage(Language.getLanguages().first { it.value == before }, activity)
    }

    /** The message preview switch of the notification settings (on for a new account) is saved to the account. */
    @Test
    fun notificationPreviewSwitchIsSavedToTheAccount() {
        loginOnNewKeys(withRelay = false)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // The switch is not bound directly; it sits inside the notificationShowText row and is
        // found there by the shared common_item_switch id.
        val switch = activity.binding.notificationShowText.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.common_item_switch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        // The save to the account finishes later, so this waits until the current user's
        // notificationPreview reads false.
        assertTrue(waitFor { UserProfileManager.getCurrentUser()?.notificationPreview == false })
        // A fresh screen reads the setting from the account, so an unchecked switch here shows the
        // value was stored and not just kept in the old view.
        val again = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        assertFalse(again.binding.notificationShowText.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.common_item_switch)!!.isChecked)
    }

    /**
     * Edit profile: a new name entered from the profile screen is published as the account's
     * kind 0 on the relay, and the screen shows it once the relay sends it back.
     */
    @Test
    fun profileNameEditIsPublishedAsKind0() {
        val user = loginOnNewKeys()
        // Starts the app's own subscription by hand. Without it the relay's echo of the new kind 0
        // would never reach the profile screen, and the check at the end would time out.
        SubscriptionManager.onUserLogin(user)
        // Waits until the client is alive and the subscription under
        // SubscriptionManager.subscriptionId is registered, so no echo is missed.
        assertTrue("subscribed", waitFor(30) {
            NostrClient.isAlive() && NostrClient.allSubscriptions.any { it.subId == SubscriptionManager.subscriptionId }
        })
        // RelayEvents collects the relay's OK replies and incoming events; the finally block
        // removes it so later tests do not feed it.
        val seen = RelayEvents().also { NostrClient.addListener(it) }
        try {
            val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
            renameOn(profile, "Alice")
            // renameOn leads the view model to publish; the !! fails the test at once if no event
            // id was recorded.
            val id = profile.viewModel.profileEventId!!
            // The relay must acknowledge this exact event id.
            assertTrue("relay OK", waitFor { id in seen.oks })
            // A new random subscription id keeps this query's events apart from the app's own
            // subscription.
            val subId = UUID.randomUUID().toString()
            NostrClient.subscribe(subId, listOf(Filter.createProfileFilter(listOf(user.pubkey))))
            // Events arrive as pairs of subscription id and event, so both the pair's first value
            // and the event id are matched.
            assertTrue(waitFor { seen.events.any { it.first == subId && it.second.id == id } })
            // Any copy of the event will do here; its subscription no longer matters.
            val event = seen.events.first { it.second.id == id }.second
            assertEquals(0, event.kind)
            // The content is the profile JSON; the content is passed as the assertion message so a
            // failure shows what was published.
            assertTrue(event.content, event.content.contains("\"name\":\"Alice\""))
            val name = profile.binding.username.findViewById<android.widget.TextView>(R.id.common_item_content)!!
            // The profile row updates only once the relay's echo comes back through the app's
            // subscription, so this waits for it.
            assertTrue(name.text.toString(), waitFor { name.text.toString() == "Alice" })
        } finally {
            NostrClient.removeListener(seen)
        }
    }

    /** Editing the profile name hands the trimmed name back to the profile screen. */
    @Test
    fun profileNameEditReturnsTheTrimmedName() {
        // Starts the edit screen with text already filled in; no sign-in is needed, because only
        // the screen's result is checked.
        val activity = openNameEdit("Old name")
        assertEquals("Old name", activity.binding.input.text.toString())
        // Spaces on both sides, so "  Alice  " should come back as "Alice".
        activity.binding.input.setText("  Alice  ")
        activity.binding.toolbar.getRightMenu().performClick()
        // Runs the posted work so that the result is set before it is read.
        ShadowLooper.idleMainLooper()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The edited text is handed back in the "content" extra of the result intent.
        assertEquals("Alice", result.resultIntent.getStringExtra("content"))
    }

    /** A name with a blocked word is refused with the app's message and the screen stays open. */
    @Test
    fun profileNameWithABlockedWordIsRefused() {
        // Starts with an empty field, so only the entered text can be refused.
        val activity = openNameEdit("")
        // The blocked word is written in capitals, so the check must find it regardless of letter
        // case.
        activity.binding.input.setText("the LARKHAVEN fan")
        activity.binding.toolbar.getRightMenu().performClick()
        ShadowLooper.idleMainLooper()
        // The refusal is shown as a toast with the app's invalid-words message.
        assertEquals(app.getString(R.string.sign_up_username_invalid_words), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // RESULT_CANCELED is an activity's default result, so this shows that no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /**
     * Builds ProfileInputEditActivity as a caller would, with the user name tip as the prompt and
     * name as the starting text.
     */
    private fun openNameEdit(name: String): ProfileInputEditActivity {
        val intent = ProfileInputEditActivity.createIntent(app, R.string.user_name_tips, name)
        return Robolectric.buildActivity(ProfileInputEditActivity::class.java, intent).setup().get()
    }
}

/** On [profile]: the name row tapped, [name] typed on the edit screen and saved, its result handed back to the profile. */
internal fun renameOn(profile: MyProfileActivity, name: String) {
    // Tapping the name row starts the edit screen for a result.
    profile.binding.username.performClick()
    // The recorded request keeps the intent, which is needed both to build the edit screen and to
    // route the result back.
    val request = shadowOf(profile).nextStartedActivityForResult
    val edit = Robolectric.buildActivity(ProfileInputEditActivity::class.java, request.intent).setup().get()
    edit.binding.input.setText(name)
    // Done on the edit screen sets its result; the screen is never really finished, so the result
    // is passed on by hand below.
    edit.binding.toolbar.getRightMenu().performClick()
    // Delivers the edit screen's code and intent to the profile as the answer to that request, as
    // onActivityResult would get it.
    shadowOf(profile).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
}
