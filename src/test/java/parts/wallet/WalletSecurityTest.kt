/*
 * Drives the wallet's security, agreement, account-deletion and preference screens under
 * Robolectric, and checks both what each screen shows and what the backend's account record ends
 * up holding. Each test makes a fresh logged-in account with user() and reaches the security page
 * through the notification route in openRoute and securityPage. From there, next() takes the
 * intent an activity started and builds its target, which walks the test from screen to screen.
 * Alerts, row taps, PIN entry and 2FA codes go through the private helpers, and outcomes are read
 * back with WalletRoutes queries on TestServers.backend. tearDown calls logoutAfterTest after each
 * test.
 */
package parts.wallet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.wallet.flow.WalletApi
import app.wallet.flow.WalletRepository
import app.ui.LoadingDialog
import backend.WalletRoutes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.wallet.WalletDashboardActivity
import com.belvivia.moss.wallet.model.CheckTransferAmountReq
import com.belvivia.moss.wallet.model.TransferReq
import com.belvivia.moss.wallet.settings.PreferencesActivity
import com.belvivia.moss.wallet.settings.account.delete.DeleteWalletAccountActivity
import com.belvivia.moss.wallet.settings.account.delete.result.DeleteWalletAccountResultActivity
import com.belvivia.moss.wallet.settings.auth.AuthFragment
import com.belvivia.moss.wallet.settings.auth.UserAgreementActivity
import com.belvivia.moss.wallet.settings.auth.UserAgreementFragment
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import com.belvivia.moss.wallet.settings.security.auth2f.Auth2FActivity
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.belvivia.moss.wallet.settings.security.limit.DailyLimitActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import parts.core.logoutAfterTest
import parts.core.waitFor

/** The wallet's security and agreement screens from the start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletSecurityTest {
    /**
     * A getter, so TestServers.backend is read again on every use rather than being held by the
     * test instance.
     */
    private val backend get() = TestServers.backend
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs after each test, whether it passed or failed, so a login made by user() does not carry
     * into the next test.
     */
    @After
    fun tearDown() = logoutAfterTest()

    /** A new account, logged in; with [open] its wallet is opened by signing the agreements. */
    private fun user(open: Boolean = true): User {
        // Called before any key is made or user is logged in, so everything that follows uses what
        // TestServers sets up here, with withRelay passed as false.
        TestServers.pointAppHere(withRelay = false)
        // A new key pair on every call gives each test its own account, because the backend's
        // records are looked up by this pubkey.
        val keys = KeyUtils.generateKeys()
        val user = User(keys.pubkey, keys.privkey, isLoginSuccess = true)
        // Login comes before the agreement calls below, since those requests are made for the
        // logged-in user.
        UserProfileManager.login(user)
        if (open) runBlocking {
            // single() requires the flow to emit exactly one response and throws otherwise. A null
            // agreementList becomes an empty list, and the ids are widened to Any to fit
            // signAgreements.
            val ids = WalletApi.fetchServiceAgreements(0).toList().single().agreementList.orEmpty().map { it.agreementId as Any }
            // toList() collects the flow, so the signing request has finished inside runBlocking
            // before user() returns.
            WalletApi.signAgreements(ids).toList()
        }
        return user
    }

    /** Opens [path] of the wallet's routes as a notification does: MainActivity, through the notifications' alias, with the router URL as its data. */
    private fun openRoute(path: String): Pair<MainActivity, Intent> {
        // For the path "/security" the URL is the APP_SCHEME value followed by
        // "://wallet/security".
        val url = app.getString(R.string.APP_SCHEME) + "://wallet" + path
        // setClassName aims the VIEW intent at the NOTIFICATION_TARGET alias instead of
        // MainActivity itself, and setup() takes the activity through create, start and resume so
        // it handles the URL.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, MainActivity.NOTIFICATION_TARGET)).setup().get()
        var started: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so it is polled until
        // MainActivity has started something; each started intent can be read only once.
        assertTrue("started", waitFor { started = shadowOf(main).nextStartedActivity; started != null })
        // MainActivity is returned as well, because the agreement test later hands it the result
        // of the page it started.
        return main to started!!
    }

    /** The security page from its route, once it shows the wallet's profile. */
    private fun securityPage(): SecurityActivity {
        // Only the intent matters here; the MainActivity that routed it is dropped.
        val intent = openRoute("/security").second
        val page = Robolectric.buildActivity(SecurityActivity::class.java, intent).setup().get()
        // The security level text being filled is taken as the sign that the profile has loaded,
        // so the switch states the tests read afterwards reflect the account.
        assertTrue("profile shown", waitFor { page.binding.securityLevelText.text.isNotEmpty() })
        return page
    }

    /**
     * Pops the next intent that from started, fails unless it names exactly type, then builds and
     * resumes that activity. An intent started earlier and never popped would be read here first
     * and fail the class check.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        assertTrue("${type.simpleName} opened", waitFor { intent = shadowOf(from).nextStartedActivity; intent != null })
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Presses the positive button of the alert the page shows. */
    private fun confirmAlert(page: FragmentActivity) {
        // The alert is looked up by the tag "AlertDialogFragment" and waited for until its dialog
        // shows, because the fragment can be found before its dialog exists.
        var alert: DialogFragment? = null
        assertTrue("alert shown", waitFor {
            alert = page.supportFragmentManager.findFragmentByTag("AlertDialogFragment") as DialogFragment?
            alert?.dialog?.isShowing == true
        })
        (alert!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** Taps the view [id] of the list's row at [position], once the list has laid its rows out. */
    private fun clickRow(list: RecyclerView, position: Int, id: Int) {
        // Robolectric performs no layout pass here on its own, so each poll forces one at 1080 by
        // 1920 px until the view holder for position has been bound.
        assertTrue("row shown", waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        })
        // The click goes to the child view id inside the row, not to the row itself, so only that
        // view's listener fires.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!.performClick()
    }

    /**
     * Hands the screen the whole entry at once without the keypad; for example, "123456" becomes
     * the list "1","2","3","4","5","6".
     */
    private fun typePin(pin: PinCodeActivity, code: String) = pin.onPinCodeChanged(ArrayList(code.map { it.toString() }))

    /** Taps the digits 1 to 9 of [digits] on the PIN screen's keypad. */
    private fun tapKeys(pin: PinCodeActivity, digits: String) =
        digits.forEach { clickRow(pin.binding.keypadRecycler, it - '1', R.id.item_pin_code) }

    /** Which of the PIN screen's dots, as laid out, show filled. */
    private fun dots(pin: PinCodeActivity): List<Boolean> {
        // The dots are laid out in a 1080 by 200 px strip, so childCount counts the laid-out rows
        // and returns one Boolean per dot.
        val list = pin.binding.indicatorRecycler
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        // A dot's isSelected is read as filled, and findViewById with !! fails the test if a row
        // lacks the dot view.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.pin_code_count_dot)!!.isSelected }
    }

    /** The 2FA code of [secret], taken early enough in its 30 s step to be checked within it. */
    private fun code(secret: String): String {
        // Sleeps while more than 15 s of the current 30 s step have passed. At 20 s into a step it
        // waits about 10 s for the next step, so the code keeps at least 15 s of validity.
        while (System.currentTimeMillis() % 30_000 > 15_000) Thread.sleep(200)
        return WalletRoutes.totp(secret)
    }

    /**
     * Switching 2FA on goes from the setup page to the verify page, and only a current code from
     * the backend's secret turns it on.
     */
    @Test
    fun twoFaIsTurnedOnWithTheCodeOfTheShownKey() {
        val a = user()
        val security = securityPage()
        security.binding.twoFaSwitch.performClick()
        val setup = next(security, Auth2FActivity::class.java)
        // The key the back end made, shown masked.
        assertTrue("key shown", waitFor { setup.binding.tv2faCode.text.isNotEmpty() })
        // The secret is read from the backend's account record, and !! fails the test if opening
        // the setup page made none.
        val secret = WalletRoutes.mfaSecret(backend, a.pubkey)!!
        // Five characters, four stars, five characters: a 16-character secret shows as 14
        // characters.
        assertEquals(secret.take(5) + "****" + secret.takeLast(5), setup.binding.tv2faCode.text.toString())
        // Its loading is over: no loading dialog stays over the key.
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing })
        setup.binding.tvAuth2fNext.performClick()
        // Setup starts the verify page for a result, so that queue is read instead of the one
        // next() uses.
        val forResult = shadowOf(setup).nextStartedActivityForResult
        val verify = Robolectric.buildActivity(Auth2FVerifyActivity::class.java, forResult.intent).setup().get()
        // A wrong code is refused and shown.
        val right = code(secret)
        // Picks "000000" unless that is the right code, and "111111" then, so the entry is always
        // wrong.
        verify.binding.codeInputEdittext.setText(if (right == "000000") "111111" else "000000")
        verify.binding.confirmButton.performClick()
        assertTrue("refused", waitFor { verify.binding.tvErrorTip.visibility == View.VISIBLE })
        // A refused code must leave 2FA off on the backend.
        assertFalse(WalletRoutes.account(backend, a.pubkey).twoFaEnabled)
        // code() is called again rather than reusing right, since the time spent above may have
        // moved into a later step.
        verify.binding.codeInputEdittext.setText(code(secret))
        verify.binding.confirmButton.performClick()
        assertTrue("2FA on", waitFor { WalletRoutes.account(backend, a.pubkey).twoFaEnabled })
        assertTrue("closed", waitFor { verify.isFinishing })
        // The verify page's RESULT_OK is fed back by hand, and setup is expected to finish on it.
        shadowOf(setup).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        assertTrue(setup.isFinishing)
    }

    @Test
    fun twoFaIsTurnedOffSignedWithItsCode() {
        val a = user()
        // A fixed secret is written straight into the backend account, so the test can make its
        // codes without going through setup.
        val secret = "JBFHX9CSUMMI2IFV"
        WalletRoutes.account(backend, a.pubkey).apply { mfaSecret = secret; twoFaEnabled = true }
        val security = securityPage()
        // The switch starts checked, read from the seeded 2FA state.
        assertTrue(security.binding.twoFaSwitch.isChecked)
        security.binding.twoFaSwitch.performClick()
        // Turning it off is confirmed first, and stays shown as on meanwhile.
        confirmAlert(security)
        assertTrue(security.binding.twoFaSwitch.isChecked)
        val verify = next(security, Auth2FVerifyActivity::class.java)
        verify.binding.codeInputEdittext.setText(code(secret))
        verify.binding.confirmButton.performClick()
        assertTrue("2FA off", waitFor { !WalletRoutes.account(backend, a.pubkey).twoFaEnabled })
        assertTrue("closed", waitFor { verify.isFinishing })
    }

    @Test
    fun pinIsSetFromTheSecurityPageWhenBothEntriesMatch() {
        val a = user()
        val security = securityPage()
        // With no PIN yet, the switch opens the PIN screen for a new entry.
        security.binding.pinCodeSwitch.performClick()
        val first = next(security, PinCodeActivity::class.java)
        // Each digit typed on the keypad fills one more dot.
        tapKeys(first, "123")
        // Six dots, and three digits leave the first three filled.
        assertEquals(listOf(true, true, true, false, false, false), dots(first))
        // The sixth digit completes the entry and makes the first screen start a second one for
        // confirmation.
        tapKeys(first, "456")
        val again = next(first, PinCodeActivity::class.java)
        // A second entry that differs is refused on the screen.
        typePin(again, "654321")
        // The error tip is the only check here; the backend PIN stays unset.
        assertTrue("refused", waitFor { again.binding.tvErrorTip.visibility == View.VISIBLE })
        typePin(again, "123456")
        assertTrue("PIN set", waitFor { WalletRoutes.account(backend, a.pubkey).pin == "123456" })
        // Both entry screens finish once the backend holds the PIN.
        assertTrue("flow closed", waitFor { first.isFinishing && again.isFinishing })
    }

    @Test
    fun pinIsChangedAfterTheCurrentOneIsChecked() {
        val a = user()
        // A seeded PIN makes the page show the change item instead of a new-PIN flow.
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        val security = securityPage()
        // The change item is visible only when the account has a PIN.
        assertEquals(View.VISIBLE, security.binding.pinCodeItem.visibility)
        security.binding.pinCodeItem.performClick()
        // The first screen asks for the current PIN; only a match opens the new-entry screens.
        val current = next(security, PinCodeActivity::class.java)
        // A wrong current PIN is refused before anything else.
        typePin(current, "111111")
        assertTrue("refused", waitFor { current.binding.tvErrorTip.visibility == View.VISIBLE })
        typePin(current, "123456")
        val first = next(current, PinCodeActivity::class.java)
        typePin(first, "246810")
        val again = next(first, PinCodeActivity::class.java)
        typePin(again, "246810")
        assertTrue("PIN changed", waitFor { WalletRoutes.account(backend, a.pubkey).pin == "246810" })
        // The service holds the answer back a second (on the main clock) before the flow ends.
        assertTrue("flow closed", waitFor {
            // Each poll moves the main looper's clock forward by 100 ms, so a delayed finish runs
            // after about ten polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            current.isFinishing && first.isFinishing && again.isFinishing
        })
    }

    @Test
    fun aForgottenPinIsResetWithThe2FaCode() {
        val a = user()
        val secret = "JBFHX9CSUMMI2IFV"
        // Both a PIN and 2FA are seeded, since the reset flow ends with a 2FA check.
        WalletRoutes.account(backend, a.pubkey).apply { pin = "123456"; mfaSecret = secret; twoFaEnabled = true }
        val security = securityPage()
        // The usage item leads, after the alert, to a new PIN entered twice.
        security.binding.pinCodeUsageItem.performClick()
        confirmAlert(security)
        val first = next(security, PinCodeActivity::class.java)
        typePin(first, "135790")
        val again = next(first, PinCodeActivity::class.java)
        typePin(again, "135790")
        // The verify page is started from the second entry screen, after the two entries match.
        val verify = next(again, Auth2FVerifyActivity::class.java)
        verify.binding.codeInputEdittext.setText(code(secret))
        verify.binding.confirmButton.performClick()
        // The backend keeps the old PIN until the 2FA code is accepted.
        assertTrue("PIN reset", waitFor { WalletRoutes.account(backend, a.pubkey).pin == "135790" })
        assertTrue("flow closed", waitFor { verify.isFinishing && first.isFinishing && again.isFinishing })
    }

    @Test
    fun pinIsTurnedOffSignedWithItself() {
        val a = user()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        val security = securityPage()
        // With a PIN set, the switch means turning it off, which is confirmed and then signed with
        // the current PIN.
        security.binding.pinCodeSwitch.performClick()
        confirmAlert(security)
        val pin = next(security, PinCodeActivity::class.java)
        typePin(pin, "123456")
        // A null PIN on the backend is what marks it as off.
        assertTrue("PIN off", waitFor { WalletRoutes.account(backend, a.pubkey).pin == null })
        assertTrue("closed", waitFor { pin.isFinishing })
    }

    @Test
    fun deletingTheWalletAccountIsSignedWithThePinAndShowsTheResult() {
        val a = user()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        val security = securityPage()
        // Deleting starts from the security page's delete text.
        security.binding.tvDeleteWalletAccount.performClick()
        val delete = next(security, DeleteWalletAccountActivity::class.java)
        // The back end's notices, after the tip line.
        assertTrue("notices shown", waitFor { delete.binding.rvContent.childCount == 3 })
        // Confirm stays disabled until the llDeleteWalletAccount row is tapped, and that tap
        // enables it.
        assertFalse(delete.binding.confirmDeleteWalletAccount.isEnabled)
        delete.binding.llDeleteWalletAccount.performClick()
        assertTrue(delete.binding.confirmDeleteWalletAccount.isEnabled)
        delete.binding.confirmDeleteWalletAccount.performClick()
        confirmAlert(delete)
        // Since the account has a PIN, the PIN screen signs the deletion.
        val pin = next(delete, PinCodeActivity::class.java)
        typePin(pin, "123456")
        assertTrue("deleted", waitFor { WalletRoutes.account(backend, a.pubkey).deleted })
        // The result page is started by the delete page, not by the PIN screen.
        val result = next(delete, DeleteWalletAccountResultActivity::class.java)
        assertEquals(app.getString(R.string.crypto_wallet_tokark_acct_termination_done_page_tip), result.binding.tvDeleteResult.text.toString())
        // The delete page finishes once it has shown the result.
        assertTrue(delete.isFinishing)
    }

    @Test
    fun aWalletWithABalanceIsNotDeleted() {
        val a = user()
        // One USDT is put on the account, and the backend refuses to delete a wallet with a
        // balance.
        WalletRoutes.fund(backend, a.pubkey, "USDT", "1")
        val security = securityPage()
        security.binding.tvDeleteWalletAccount.performClick()
        val delete = next(security, DeleteWalletAccountActivity::class.java)
        delete.binding.llDeleteWalletAccount.performClick()
        delete.binding.confirmDeleteWalletAccount.performClick()
        confirmAlert(delete)
        // No PIN and no 2FA: the deletion is sent unsigned, and the back end refuses it.
        val result = next(delete, DeleteWalletAccountResultActivity::class.java)
        assertEquals(app.getString(R.string.crypto_wallet_tokark_acct_termination_failed_page_tip), result.binding.tvDeleteResult.text.toString())
        assertFalse(WalletRoutes.account(backend, a.pubkey).deleted)
        // The balance stays at 1 after the refused deletion.
        assertEquals(BigDecimal("1"), WalletRoutes.balance(backend, a.pubkey, "USDT"))
    }

    @Test
    fun signingTheServiceAgreementOpensTheWallet() {
        // open = false leaves the agreements unsigned, which is what makes the route ask for them.
        val a = user(open = false)
        // The dashboard's route asks for the agreement first.
        val (main, agreementIntent) = openRoute("/dashboard")
        // The routing ends at the agreement page instead of the dashboard.
        assertEquals(UserAgreementActivity::class.java.name, agreementIntent.component!!.className)
        val page = Robolectric.buildActivity(UserAgreementActivity::class.java, agreementIntent).setup().get()
        // The agreement list is a fragment inside the page's container.
        val list = page.supportFragmentManager.findFragmentById(R.id.user_agreement_container) as UserAgreementFragment
        // The backend serves two agreements, and one row is laid out for each.
        assertTrue("agreements shown", waitFor { list.binding.recyclerView.childCount == 2 })
        // Agree stays disabled until the checkbox is ticked.
        assertFalse(list.binding.positiveButton.isEnabled)
        list.binding.agreeCheckbox.performClick()
        list.binding.positiveButton.performClick()
        // Both agreement ids, 1 and 2, are signed, and no other id is.
        assertTrue("signed", waitFor { WalletRoutes.account(backend, a.pubkey).signedAgreements == setOf(1, 2) })
        // Then the wallet is opened, and its done button ends the page.
        var auth: AuthFragment? = null
        assertTrue("auth page", waitFor {
            // as? yields null while the container still holds UserAgreementFragment, so the poll
            // goes on until the auth fragment replaces it.
            auth = page.supportFragmentManager.findFragmentById(R.id.user_agreement_container) as? AuthFragment
            auth != null
        })
        assertTrue("wallet opened", waitFor { auth!!.binding.recyclerView.childCount == 2 })
        // Signing the agreements is enough for the backend to mark the wallet initialized.
        assertTrue(WalletRoutes.account(backend, a.pubkey).initialized)
        // Row 1's action is the done button that ends the page.
        clickRow(auth!!.binding.recyclerView, 1, R.id.wallet_auth_action)
        assertTrue("page ended", waitFor { page.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The route goes on to the dashboard.
        shadowOf(main).receiveResult(agreementIntent, Activity.RESULT_OK, null)
        var dashboard: Intent? = null
        assertTrue("dashboard", waitFor { dashboard = shadowOf(main).nextStartedActivity; dashboard != null })
        assertEquals(WalletDashboardActivity::class.java.name, dashboard!!.component!!.className)
    }

    @Test
    fun verifyAmountSetOnTheSecurityPageLetsSmallTransfersGoWithoutThePin() {
        val a = user()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        val security = securityPage()
        security.binding.verifySwitch.performClick()
        confirmAlert(security)
        val limit = next(security, DailyLimitActivity::class.java)
        // Four preset amounts are offered.
        assertTrue("amounts shown", waitFor { limit.binding.recyclerView.childCount == 4 })
        // Row 1 is the 100 amount, as the assertion on verifyPassAmount shows.
        clickRow(limit.binding.recyclerView, 1, R.id.daily_limit_amount)
        limit.binding.confirmButton.performClick()
        // Setting the amount is signed with the PIN.
        val pin = next(limit, PinCodeActivity::class.java)
        typePin(pin, "123456")
        assertTrue("set", waitFor { WalletRoutes.account(backend, a.pubkey).verifyPassActive })
        assertEquals(BigDecimal("100"), WalletRoutes.account(backend, a.pubkey).verifyPassAmount)
        assertTrue("closed", waitFor { limit.isFinishing })
        // The transfer page's check: up to the amount no code is asked, above it the PIN still is.
        val b = KeyUtils.generateKeys().pubkey
        // Asks the backend whether a transfer of amount to b needs no code, from the isPassVerify
        // of the single response.
        fun passes(amount: String) = runBlocking {
            WalletRepository.checkTransferAmount(CheckTransferAmountReq("USDT", amount, b)).toList().single().isPassVerify
        }
        // 50 is within the 100 set, so it passes; 500 is above it, so it does not.
        assertTrue(passes("50"))
        assertFalse(passes("500"))
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        // The 50 USDT transfer goes through with no PIN, leaving 100 minus 50 = 50.
        runBlocking { WalletApi.transfer(TransferReq("USDT", "50", b)).toList() }
        assertEquals(BigDecimal("50"), WalletRoutes.balance(backend, a.pubkey, "USDT"))
    }

    @Test
    fun verifyAmountIsTurnedOffSignedWithThePin() {
        val a = user()
        // Verify amount is seeded as on, so the switch starts checked.
        WalletRoutes.account(backend, a.pubkey).apply { pin = "123456"; verifyPassAmount = BigDecimal("100"); verifyPassActive = true }
        val security = securityPage()
        assertTrue(security.binding.verifySwitch.isChecked)
        security.binding.verifySwitch.performClick()
        confirmAlert(security)
        val pin = next(security, PinCodeActivity::class.java)
        typePin(pin, "123456")
        // Turning it off clears verifyPassActive only after the PIN matches.
        assertTrue("off", waitFor { !WalletRoutes.account(backend, a.pubkey).verifyPassActive })
        assertTrue("closed", waitFor { pin.isFinishing })
    }

    @Test
    fun preferencesChooseTheWalletCurrency() {
        // The user is not kept; the login and the opened wallet are what matter here.
        user()
        // Preferences open from an explicit intent rather than from a route.
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java, Intent(app, PreferencesActivity::class.java)).setup().get()
        // Hiding empty balances is kept with the user.
        prefs.binding.preferencesHideZero.findViewById<View>(R.id.common_item_switch)!!.performClick()
        // The setting is stored on the current user in UserProfileManager.
        assertTrue(UserProfileManager.getCurrentUser()!!.isWalletHideZero == true)
        prefs.binding.preferencesCurrency.performClick()
        // Tapping currency shows the list that is hidden until then.
        assertEquals(View.VISIBLE, prefs.binding.preferencesRecycler.visibility)
        assertTrue("currencies shown", waitFor { prefs.binding.preferencesRecycler.childCount == 3 })
        // Row 1 of the three currencies is EUR.
        clickRow(prefs.binding.preferencesRecycler, 1, R.id.currency_item)
        assertEquals("EUR", UserProfileManager.getCurrentUser()!!.walletSymbol)
        // Picking a currency sets RESULT_OK and ends the page straight away.
        assertEquals(Activity.RESULT_OK, shadowOf(prefs).resultCode)
        assertTrue(prefs.isFinishing)
    }
}
