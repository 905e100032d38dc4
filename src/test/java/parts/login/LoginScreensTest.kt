/*
 * Drives the login, account and settings screens under Robolectric by building each activity from
 * the intent the previous screen queued, so every test follows the path a user taps.
 * fromIntroduction resets to a signed-out, online state aimed at the test servers and opens the
 * introduction the way MainActivity routes to it. nextScreen and meTab pull the next screen's
 * intent or the me tab's fragment out of Robolectric's shadows. Work that finishes later, such as
 * relay events, back-end calls and login, is polled with waitFor. Sheets are first flushed with
 * ShadowLooper.idleMainLooper and then looked up by tag. Stored accounts outlive a single test,
 * and tearDown runs logoutAfterTest after each one.
 */
package parts.login

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.MainActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.login.AppIntroductionActivity
import com.belvivia.moss.login.LoginActivity
import com.belvivia.moss.login.RegisterActivity
import com.belvivia.moss.login.ShowKeysActivity
import com.belvivia.moss.my.MyFragment
import com.belvivia.moss.my.profile.MyProfileActivity
import com.belvivia.moss.my.profile.ProfileInputEditActivity
import com.belvivia.moss.my.settings.AccountSecurityActivity
import com.belvivia.moss.my.settings.AddAccountPopUpFragment
import com.belvivia.moss.my.settings.FeedbackActivity
import com.belvivia.moss.my.settings.FeedbackSuccessActivity
import com.belvivia.moss.my.settings.DeleteAccountPopupDialog
import com.belvivia.moss.my.settings.LogoutPopupDialog
import com.belvivia.moss.my.settings.SettingsActivity
import com.belvivia.moss.my.settings.ShareAppActivity
import com.belvivia.moss.my.settings.SwitchAccountActivity
import com.belvivia.moss.my.settings.TextSizeActivity
import com.belvivia.moss.my.settings.relaymanager.RelayDisconnectPopUpFragment
import com.belvivia.moss.my.settings.relaymanager.RelayItemView
import com.belvivia.moss.my.settings.relaymanager.RelayManagerActivity
import parts.core.loginOnNewKeys
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Filter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import com.belvivia.moss.ScreenText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import parts.core.RelayEvents
import parts.core.logoutAfterTest
import parts.core.online
import parts.core.waitFor
import java.util.UUID

/** The login screens from the app's start: create an account, log in with its nsec, the me tab. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    /**
     * A getter, so every use asks ApplicationProvider for the context again; it is used only to
     * resolve string resources that the screens' texts are compared against.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after every test, including failed ones, because UserProfileManager's stored accounts
     * and current user would otherwise leak into the next test.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /** The introduction's screen behind [click], as the router starts it. */
    private fun fromIntroduction(click: (AppIntroductionActivity) -> View): android.content.Intent {
        // Network state and server addresses are set before any activity is built, so the screens
        // created below talk to the test servers from their first call.
        online()
        TestServers.pointAppHere()
        // Starting signed out is what makes MainActivity route to the introduction; any account
        // left by an earlier step in the same test is dropped here.
        UserProfileManager.logout()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The introduction is built from the intent MainActivity queued during setup, so whatever
        // the router put on that intent reaches it.
        val intro = Robolectric.buildActivity(AppIntroductionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        click(intro).performClick()
        // The click's intent is only queued and not started; callers check its component class and
        // then build the matching activity from it.
        return shadowOf(intro).nextStartedActivity
    }

    /** A new account is created on the signup screen: its keys are stored, kind 0 is on the relay, the keys are shown. */
    @Test
    fun createdAccountIsPublishedAndItsKeysShown() {
        val intent = fromIntroduction { it.binding.register }
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        val register = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        register.binding.etUserName.setText("Bob")
        register.binding.btnNext.performClick()
        // nextScreen skips queued intents without a component and waits until a screen intent
        // appears, so registration has reached the keys screen before the user is read.
        val next = nextScreen(register)
        assertEquals(ShowKeysActivity::class.java.name, next.component!!.className)
        val user = UserProfileManager.getCurrentUser()!!
        assertEquals("Bob", user.name)
        // The keys held in AppConfig must belong to the same account the profile manager reports
        // as current.
        assertEquals(user.pubkey, activitytracker.AppConfig.keys!!.pubkey)

        val keys = Robolectric.buildActivity(ShowKeysActivity::class.java, next).setup().get()
        assertEquals(user.npub, keys.binding.etPublicKey.text.toString())
        // The listener is added before the subscription is sent so that no event for it can arrive
        // unseen.
        val seen = RelayEvents().also { NostrClient.addListener(it) }
        try {
            // A random subscription id keeps this subscription's events apart from any other
            // events the shared listener collects.
            val subId = UUID.randomUUID().toString()
            NostrClient.subscribe(subId, listOf(Filter.createProfileFilter(listOf(user.pubkey))))
            assertTrue("kind 0 on the relay", waitFor {
                // Events are recorded as pairs of subscription id and event. The name is matched
                // in the raw JSON content, so it must be serialized exactly as "name":"Bob", with
                // no spaces.
                seen.events.any { it.first == subId && it.second.kind == 0 && it.second.content.contains("\"name\":\"Bob\"") }
            })
        } finally {
            // Removed in finally so the listener stops collecting even when the wait above fails.
            NostrClient.removeListener(seen)
        }
    }

    /** An empty key and a key that is no nsec are refused with the app's message, and no one is signed in. */
    @Test
    fun emptyOrMalformedKeyIsRefused() {
        val intent = fromIntroduction { it.binding.login }
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val error = login.binding.tvInvalidKeyError
        // With the field still empty, the error appears synchronously, so it is asserted without
        // waiting.
        login.binding.btnNext.performClick()
        assertTrue(error.isShown)
        assertEquals(app.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.sign_in_private_key_invalid_error), error.text.toString())
        login.binding.etPrivateKey.setText("nsec1notakey")
        // Typing into the field hides the error again, which is the condition the second click
        // starts from.
        assertTrue(!error.isShown)
        login.binding.btnNext.performClick()
        // The malformed key's refusal is awaited, because unlike the empty case it is not asserted
        // as immediate.
        assertTrue("refused", waitFor { error.isShown })
        assertNull(UserProfileManager.getCurrentUser())
    }

    /**
     * Switch account -> add -> log in, with a key that is no nsec: the key is refused and the
     * account signed in stays signed in.
     */
    @Test
    fun malformedKeyFromTheSwitchScreenKeepsTheAccountSignedIn() {
        // Without a relay, only local sign-in state is involved, which is all this test checks.
        val user = loginOnNewKeys(withRelay = false)
        val switch = Robolectric.buildActivity(SwitchAccountActivity::class.java).setup().get()
        val list = switch.binding.rvAccount
        // The add row comes last, below the accounts that earlier tests stored: every row is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(com.bW9zYXZpMTYy.android_20260217205401.R.id.add_account_item) }.performClick()
        // Flushes the main looper so the sheet's fragment transaction is committed before the tag
        // lookup below.
        ShadowLooper.idleMainLooper()
        val sheet = switch.supportFragmentManager.findFragmentByTag("AddAccountPopUpFragment") as AddAccountPopUpFragment
        sheet.binding.addAccountLogin.performClick()
        // The login screen must be the one the switch screen started, which is the path whose
        // refusal is under test.
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextScreen(switch)).setup().get()
        login.binding.etPrivateKey.setText("nsec1notakey")
        login.binding.btnNext.performClick()
        assertTrue("refused", waitFor { login.binding.tvInvalidKeyError.isShown })
        assertEquals(user.pubkey, UserProfileManager.getCurrentUser()!!.pubkey)
        assertTrue("still signed in", UserProfileManager.getCurrentUser()!!.isLoginSuccess)
    }

    /** An account created, then logged out, logs in again with its nsec; the me tab shows its name. */
    @Test
    fun accountLogsInAgainWithItsNsecAndTheMeTabShowsIt() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java, fromIntroduction { it.binding.register }).setup().get()
        register.binding.etUserName.setText("Carol")
        register.binding.btnNext.performClick()
        // Waiting for the keys screen ensures registration has stored the new account before it is
        // read as current.
        nextScreen(register)
        val created = UserProfileManager.getCurrentUser()!!
        // The account is logged out but stays stored; fromIntroduction logs out again, which has
        // no further effect here.
        UserProfileManager.logout()

        val login = Robolectric.buildActivity(LoginActivity::class.java, fromIntroduction { it.binding.login }).setup().get()
        login.binding.etPrivateKey.setText(created.getNsec())
        login.binding.btnNext.performClick()
        // The login screen finishing is taken as the signal that the key was accepted.
        assertTrue("signed in", waitFor { login.isFinishing })
        assertEquals(created.pubkey, UserProfileManager.getCurrentUser()!!.pubkey)

        // A fresh MainActivity is built so the tabs reflect the account that just logged in.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = meTab(main)
        assertTrue("name shown", waitFor { fragment.binding.myUsername.text.toString() == "Carol" })
        assertEquals(created.npub, fragment.binding.myPubkeyText.text.toString())
    }

    /** Settings -> account -> log out, confirmed in the sheet: no one is signed in and the start is opened again. */
    @Test
    fun logOutFromTheSettingsSignsTheAccountOut() {
        val user = loginOnNewKeys(withRelay = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = meTab(main)
        fragment.binding.mySettings.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextScreen(main)).setup().get()
        // In the code, the button named myBtnLogout leads to the account security screen, which is
        // where logout is confirmed.
        settings.binding.myBtnLogout.performClick()
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java, nextScreen(settings)).setup().get()
        security.binding.accountSecurityLogout.performClick()
        ShadowLooper.idleMainLooper()
        // The sheet is found by its tag string, which must match the tag the screen used when it
        // showed the sheet, or the cast fails on null.
        val sheet = security.supportFragmentManager.findFragmentByTag("LogOutPopUpFragment") as LogoutPopupDialog
        sheet.binding.logoutBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(UserProfileManager.getCurrentUser())
        // Logging out forgets only the current user; the account stays in the stored list.
        assertTrue(UserProfileManager.getUsers().any { it.pubkey == user.pubkey })
        // After logout, the security screen starts MainActivity again.
        assertEquals(MainActivity::class.java.name, nextScreen(security).component!!.className)
    }

    /**
     * The text size picked on the slider is saved to the account when done is tapped. Ignored while
     * home's example conversation (ConversationFragment, isTextSizeExample) has no list type for its
     * text messages: laying out the preview throws.
     */
    @Test
    fun textSizePickedOnTheSliderIsSavedToTheAccount() {
        loginOnNewKeys(withRelay = false)
        val activity = Robolectric.buildActivity(TextSizeActivity::class.java).setup().get()
        // The slider starts at position 1 for a new account.
        assertEquals(1f, activity.binding.slider.value)
        activity.binding.slider.value = 3f
        activity.binding.toolbar.getRightMenu().performClick()
        // Moving the slider to position 3 and tapping done stores a text size of 20f on the
        // current account.
        assertEquals(20f, UserProfileManager.getCurrentUser()!!.textSize)
        assertTrue(activity.isFinishing)
    }

    /** Me tab -> feedback: the text entered is sent to the back-end and the thanks page opens. */
    @Test
    fun feedbackFromTheMeTabReachesTheBackend() {
        loginOnNewKeys(withRelay = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = meTab(main)
        fragment.binding.myFeedback.performClick()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, nextScreen(main)).setup().get()
        feedback.binding.contentInput.setText("Stickers please")
        feedback.binding.titleBar.getRightMenu().performClick()
        // Sending feedback opens the thanks page as the next screen.
        assertEquals(FeedbackSuccessActivity::class.java.name, nextScreen(feedback).component!!.className)
        @Suppress("UNCHECKED_CAST")
        val sent = TestServers.backend.store["feedback"] as List<Map<String, Any?>>
        assertTrue(sent.any { it["input"] == "Stickers please" })
    }

    /** Settings -> account -> delete, confirmed in the sheet: the back-end terminates the account and the app forgets it. */
    @Test
    fun deletedAccountIsTerminatedAndForgotten() {
        val user = loginOnNewKeys(withRelay = false)
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        security.binding.accountSecurityDeleteAccount.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = security.supportFragmentManager.findFragmentByTag("DeleteAccountPopUpFragment") as DeleteAccountPopupDialog
        sheet.binding.btnDeleteAccount.performClick()
        // The back-end marks termination under "terminated/" followed by the account's pubkey.
        // Both this and the local removal are awaited, because they happen after the sheet's click
        // returns.
        assertTrue("terminated", waitFor { TestServers.backend.store["terminated/${user.pubkey}"] == true })
        assertTrue("forgotten", waitFor { UserProfileManager.getUsers().none { it.pubkey == user.pubkey } })
        assertNull(UserProfileManager.getCurrentUser())
    }

    /**
     * Two stored accounts: the one not in use, tapped on the switch screen, becomes the current account
     * (the switch records a crashlytics key first).
     */
    @Test
    fun switchAccountMakesTheTappedAccountCurrent() {
        // Each loginOnNewKeys call signs in a new account, so after the second call the first one
        // is stored but not current.
        val first = loginOnNewKeys()
        // The name is saved so the first account's row can be recognized by its ": First" text.
        first.name = "First"; UserProfileManager.saveUser(first)
        val second = loginOnNewKeys()
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        security.binding.accountSecuritySwitchAccount.performClick()
        val intent = nextScreen(security)
        assertEquals(SwitchAccountActivity::class.java.name, intent.component!!.className)
        val switch = Robolectric.buildActivity(SwitchAccountActivity::class.java, intent).setup().get()
        val list = switch.binding.rvAccount
        // Both measure specs are 0 (UNSPECIFIED) and the layout is a tall 1080 by 4000 box, so
        // every account row gets created and laid out.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Only rows containing the switch item are kept, which excludes the add row.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(com.bW9zYXZpMTYy.android_20260217205401.R.id.switch_account_item) != null }
        // The account signed in comes first; each row shows its account's name.
        assertTrue(ScreenText.lines(rows[0]).toString(), ScreenText.lines(rows[1]).any { it.endsWith(": First") })
        // With the current account listed first, rows[1] is the first account; its pubkey becoming
        // current is awaited.
        rows[1].findViewById<View>(com.bW9zYXZpMTYy.android_20260217205401.R.id.switch_account_item)!!.performClick()
        assertTrue("switched", waitFor { UserProfileManager.getCurrentUser()?.pubkey == first.pubkey })
    }

    /**
     * A new account (its keys shown, then the tabs) renames itself from the me tab's profile: the
     * relay's echo of the new kind 0 reaches the profile screen and the me tab.
     */
    @Test
    fun newAccountRenamedOnItsProfileShowsTheNewName() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java, fromIntroduction { it.binding.register }).setup().get()
        register.binding.etUserName.setText("Ana Ferreira")
        register.binding.btnNext.performClick()
        val keys = Robolectric.buildActivity(ShowKeysActivity::class.java, nextScreen(register)).setup().get()
        // Tapping next on the keys screen starts MainActivity, whose intent is used to build the
        // tabs.
        keys.binding.btnNext.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen(keys)).setup().get()
        val fragment = meTab(main)
        fragment.binding.myProfile.performClick()
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java, nextScreen(main)).setup().get()
        // The username row is an item view whose content TextView holds the displayed name.
        val name = profile.binding.username.findViewById<android.widget.TextView>(com.bW9zYXZpMTYy.android_20260217205401.R.id.common_item_content)!!
        assertEquals("Ana Ferreira", name.text.toString())
        renameOn(profile, "Ana Sofia Ferreira")
        // The new name only appears once the relay echoes the new kind 0, so this wait is given an
        // explicit argument of 30 instead of waitFor's default.
        assertTrue(name.text.toString(), waitFor(30) { name.text.toString() == "Ana Sofia Ferreira" })
        // A second MainActivity is checked without waiting, so the renamed profile must already be
        // stored locally by then.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = meTab(again)
        assertEquals("Ana Sofia Ferreira", tab.binding.myUsername.text.toString())
    }

    /** Me tab -> settings -> share the app: the screen shows the QR code, and "Save image" stores the poster. */
    @Test
    fun shareScreenShowsTheQrCodeAndSavesThePoster() {
        loginOnNewKeys(withRelay = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = meTab(main)
        fragment.binding.mySettings.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextScreen(main)).setup().get()
        settings.binding.shareApp.performClick()
        val share = Robolectric.buildActivity(ShareAppActivity::class.java, nextScreen(settings)).setup().get()
        val qr = share.binding.shareAppShowQr
        // The QR bitmap is produced after setup, so the check waits until the image view holds a
        // BitmapDrawable.
        assertTrue("code shown", waitFor { qr.drawable is android.graphics.drawable.BitmapDrawable })
        // The bitmap is as wide as the view's measured width, so the code is rendered at the
        // view's size.
        assertEquals(qr.measuredWidth, (qr.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        val resolver = shadowOf(share.contentResolver)
        val saved = java.io.ByteArrayOutputStream()
        // The same stream is registered for MediaStore image ids 1 through 9, so whichever of
        // those row ids the save's insert receives, the bytes land in saved.
        for (id in 1..9) resolver.registerOutputStream(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("$id").build(), saved)
        share.binding.shareButton.performClick()
        // The toast is the only signal that the save finished; its text is checked next.
        assertTrue("saved", waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.image_preview_image_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(saved.size() > 0)
    }

    /**
     * Me tab -> settings -> relays: the relay connected at sign-in is listed in use; a relay added
     * there is put into use and connected; taken out of use (confirmed in the sheet) its connection
     * closes, and the manager lists it as not in use when opened again.
     */
    @Test
    fun relayAddedIsConnectedUntilTakenOutOfUse() {
        // The subscription manager is told about the new login so the account's relay connection
        // is set up.
        SubscriptionManager.onUserLogin(loginOnNewKeys())
        // A second relay address on the same test server, distinct from the one connected at
        // sign-in.
        val url = TestServers.relay.url + "/other"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = meTab(main)
        fragment.binding.mySettings.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextScreen(main)).setup().get()
        // In the code, the button named myBtnSwitchAccount is what opens the relay manager.
        settings.binding.myBtnSwitchAccount.performClick()
        assertTrue("signed in on the relay", waitFor { TestServers.relay.appUrl in NostrClient.getActiveRelays() })
        val manager = Robolectric.buildActivity(RelayManagerActivity::class.java, nextScreen(settings)).setup().get()
        // The number of in-use rows before adding; the added relay's row is expected at exactly
        // this index.
        val inUse = manager.binding.llRelayConnectedList.childCount
        assertTrue("listed in use", (0 until inUse).any { (manager.binding.llRelayConnectedList.getChildAt(it) as RelayItemView).relay == TestServers.relay.appUrl })
        manager.binding.btnAdd.performClick()
        // The add button starts the edit screen for a result, taken here from the shadow.
        val request = shadowOf(manager).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(ProfileInputEditActivity::class.java, request.intent).setup().get()
        // An http URL is flagged as an error while typing; the relay URL that follows clears the
        // error.
        edit.binding.input.setText("http://not.a.relay")
        assertTrue(edit.binding.profileEditError.isShown)
        edit.binding.input.setText(url)
        assertTrue(!edit.binding.profileEditError.isShown)
        edit.binding.toolbar.getRightMenu().performClick()
        // Results do not travel between separately built activities, so the edit screen's result
        // code and intent are handed back to the manager by hand.
        shadowOf(manager).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        ShadowLooper.idleMainLooper()

        // The new relay is appended after the existing in-use rows.
        val row = manager.binding.llRelayConnectedList.getChildAt(inUse) as RelayItemView
        assertEquals(url, row.binding.tvRelay.text.toString())
        assertTrue("connected", url in NostrClient.getActiveRelays())
        // The row's rate text ends with the milliseconds unit once a speed has been measured.
        assertTrue("speed shown", waitFor { row.binding.tvRelayRate.text.endsWith(app.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.unit_ms)) })
        row.binding.btnDeleteRelay.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = manager.supportFragmentManager.findFragmentByTag("RelayDisconnectPopUpFragment") as RelayDisconnectPopUpFragment
        sheet.binding.relayDisconnectConfirm.performClick()
        ShadowLooper.idleMainLooper()
        // After confirmation, the in-use list is back to its original count and the connection is
        // gone.
        assertEquals(inUse, manager.binding.llRelayConnectedList.childCount)
        assertTrue("disconnected", url !in NostrClient.getActiveRelays())

        val again = Robolectric.buildActivity(RelayManagerActivity::class.java).setup().get()
        // A freshly opened manager puts the removed relay first in its not-in-use list.
        assertEquals(url, (again.binding.llRelayNotInUseList.getChildAt(0) as RelayItemView).binding.tvRelay.text.toString())
    }

    /** The next screen that [activity] starts, past the permission requests. */
    /** The Me tab of [main], tapped as a user does. */
    private fun meTab(main: android.app.Activity): MyFragment {
        // The tab is found by its label text instead of a view id.
        val me = app.getString(com.bW9zYXZpMTYy.android_20260217205401.R.string.me_tab_name)
        // The first TextView anywhere in the window whose text equals the label is tapped.
        views(main.window.decorView).first { it is android.widget.TextView && it.text == me }.performClick()
        ShadowLooper.idleMainLooper()
        // Exactly one MyFragment must be attached after the tap, otherwise single throws.
        return (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { it is MyFragment } as MyFragment
    }

    /**
     * Intents without a component are consumed and discarded while polling, so a later call only
     * sees screens started after them.
     */
    private fun nextScreen(activity: android.app.Activity): android.content.Intent {
        var next: android.content.Intent? = null
        assertTrue("a screen was opened", waitFor {
            next = shadowOf(activity).nextStartedActivity
            // Drains every queued intent that has no component, then keeps polling until one with
            // a component arrives.
            while (next != null && next!!.component == null) next = shadowOf(activity).nextStartedActivity
            next != null
        })
        return next!!
    }

    /**
     * Collects the view and all its descendants depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
