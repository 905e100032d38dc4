package parts.wallet

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.MainActivity
import com.belvivia.moss.wallet.WalletDashboardActivity
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.wallet.flow.WalletApi
import backend.WalletRoutes
import callback.RequestCallback
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.wallet.detail.CurrencyWalletActivity
import com.belvivia.moss.wallet.transfer.TransferActivity
import com.belvivia.moss.wallet.payout.PayOutActivity
import com.belvivia.moss.wallet.payin.PayInActivity
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.wallet.model.RedPacketCreateReq
import com.belvivia.moss.wallet.model.TransactionOrder
import com.belvivia.moss.wallet.model.TransferReq
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.xiaojinzi.component.impl.service.ServiceManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import parts.core.logoutAfterTest
import parts.core.waitFor
import verify.SecureActionService
import verify.SignCodeType
import java.math.BigDecimal

/** The wallet's jobs from the start (the App and its router modules), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    private val backend get() = TestServers.backend

    @After
    fun tearDown() = logoutAfterTest()

    /** A new account, logged in, whose wallet is opened by signing the agreements as the agreement page does. */
    private fun walletUser(): User {
        TestServers.pointAppHere(withRelay = false)
        val keys = KeyUtils.generateKeys()
        val user = User(keys.pubkey, keys.privkey, isLoginSuccess = true)
        UserProfileManager.login(user)
        runBlocking {
            val ids = WalletApi.fetchServiceAgreements(0).one().agreementList.orEmpty().map { it.agreementId as Any }
            WalletApi.signAgreements(ids).one()
        }
        return user
    }

    /** The one value of an API flow; collected whole, as the screens do (safeApiCall catches an early stop). */
    private suspend fun <T> Flow<T>.one(): T = toList().single()

    private fun balance(user: User) = WalletRoutes.balance(backend, user.pubkey, "USDT")

    /** Signs [body] through the SecureActionService of [key] that the wallet module registers. */
    private fun <T> secure(key: String, body: T, code: String): Any {
        @Suppress("UNCHECKED_CAST")
        val service = ServiceManager.get(SecureActionService::class, key) as SecureActionService<T>
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        var answer: Any? = null
        val listener = object : RequestCallback {
            override fun onSuccess(result: Any) { answer = result }
            override fun onError(error: UiError) { answer = error }
        }
        service.register(owner, body, listener)
        service.request(MainScope(), SignCodeType.PIN_CODE to code, listener)
        assertTrue("answered", waitFor { answer != null })
        return answer!!
    }

    private fun transfer(to: User, amount: String, code: String) = secure("transfer", TransferReq("USDT", amount, to.pubkey), code)

    @Test
    fun currencyWalletShowsTheFundedBalance() {
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        // The dashboard's asset row opens this page with the asset that fetchWallet answers.
        val asset = runBlocking { WalletApi.fetchWallet("USD").one() }.assets.first { it.symbol == "USDT" }
        val intent = Intent(Intent.ACTION_VIEW).putExtra("walletAsset", asset)
        val activity = Robolectric.buildActivity(CurrencyWalletActivity::class.java, intent).setup().get()
        assertEquals("100.00", activity.findViewById<TextView>(R.id.currency_wallet_available)!!.text.toString())
    }

    @Test
    fun transferMovesBalanceAndShowsInBothTransactionLists() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        val result = transfer(b, "5", "")
        assertTrue("transferred: $result", result !is UiError)
        assertEquals(BigDecimal("95"), balance(a))
        assertEquals(BigDecimal("5"), balance(b))
        val sent = runBlocking { WalletApi.fetchTransactions("USDT", "transfer", null, null, 1, 20).one() }
        assertEquals("5", sent.items.single().amount)
        UserProfileManager.login(b)
        val received = runBlocking { WalletApi.fetchTransactions("USDT", null, null, null, 1, 20).one() }
        assertEquals(a.pubkey, received.items.single().fromPubkey)
    }

    @Test
    fun wrongPinIsRefused() {
        val a = walletUser()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        // The check the PIN screen makes before it signs an action.
        val error = runCatching { runBlocking { WalletApi.verifyPinCodeFlow(WalletSignReq(pinCode = "654321")).one() } }.exceptionOrNull()
        assertEquals(5124, (error as ApiHttpException).code)
    }

    @Test
    fun transferScreenSendsToAContactSignedWithThePin() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        // What the transfer route's interceptor does before the page opens: the security profile.
        runBlocking { UserProfileCache.save(WalletApi.fetchWalletUserProfile().one()) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = Robolectric.buildActivity(TransferActivity::class.java, TransferActivity.createIntent(app, b.pubkey)).setup().get()
        assertTrue("asset shown", waitFor { screen.walletAsset != null })
        // The asset row steps through the currencies the user may send.
        while (screen.walletAsset?.symbol != "USDT") TransferActivity.onEntryLoaded(screen)
        screen.binding.amountEdit.setText("5")
        assertTrue("confirm enabled", waitFor { screen.binding.confirmButton.isEnabled })
        screen.binding.confirmButton.performClick()
        var pinPage: Intent? = null
        assertTrue("PIN asked", waitFor { pinPage = shadowOf(screen).nextStartedActivity; pinPage != null })
        val pin = Robolectric.buildActivity(PinCodeActivity::class.java, pinPage).setup().get()
        // The keypad hands over the six digits typed.
        pin.onPinCodeChanged(arrayListOf("1", "2", "3", "4", "5", "6"))
        assertTrue("sent", waitFor { balance(b) == BigDecimal("5") })
        assertEquals(BigDecimal("95"), balance(a))
    }

    @Test
    fun payoutToAnAddressIsSignedWithThePin() {
        val a = walletUser()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        runBlocking { UserProfileCache.save(WalletApi.fetchWalletUserProfile().one()) }
        val asset = runBlocking { WalletApi.fetchWallet("USD").one() }.assets.first { it.symbol == "USDT" }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val payout = Robolectric.buildActivity(PayOutActivity::class.java,
            Intent(app, PayOutActivity::class.java).putExtra("walletAsset", asset)).setup().get()
        payout.binding.addressInput.setText("T" + "x".repeat(33))
        payout.binding.amountInput.setText("10")
        assertTrue("confirm enabled", waitFor { payout.binding.confirmButton.isEnabled })
        payout.binding.confirmButton.performClick()
        var confirmation: Intent? = null
        assertTrue("confirmation shown", waitFor { confirmation = shadowOf(payout).nextStartedActivity; confirmation != null })
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, confirmation).setup().get()
        // What the confirmation's confirm row does.
        detail.confirmWithdraw()
        var pinPage: Intent? = null
        assertTrue("PIN asked", waitFor { pinPage = shadowOf(detail).nextStartedActivity; pinPage != null })
        Robolectric.buildActivity(PinCodeActivity::class.java, pinPage).setup().get()
            .onPinCodeChanged(arrayListOf("1", "2", "3", "4", "5", "6"))
        assertTrue("paid out", waitFor { balance(a) == BigDecimal("90") })
    }

    @Test
    fun transferIsSignedWithThePin() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        WalletRoutes.fund(backend, a.pubkey, "USDT", "10")
        assertEquals(5124, (transfer(b, "5", "654321") as UiError).code)
        assertTrue(transfer(b, "5", "123456") !is UiError)
        assertEquals(BigDecimal("5"), balance(b))
    }

    @Test
    fun transferOverTheDailyLimitIsRefused() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "5000")
        val result = transfer(b, "2000", "")
        assertEquals(5496, (result as UiError).code)
        assertEquals(BigDecimal("0"), balance(b))
    }

    @Test
    fun redPacketCreatedByAIsOpenedByB() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "10")
        val order = secure("create_red_packet", RedPacketCreateReq("USDT", "6", 1, "identical", null, "hi"), "") as TransactionOrder
        assertEquals(BigDecimal("4"), balance(a))
        UserProfileManager.login(b)
        val orderId = order.transactionData!!.orderId!!
        val claim = runBlocking { WalletApi.claimRedPacket(orderId).one() }
        assertEquals("6", claim.amount)
        assertEquals(BigDecimal("6"), balance(b))
        assertTrue(runBlocking { WalletApi.checkRedPacketStatus(orderId).one() }.isFinished == true)
    }

    @Test
    fun payInShowsTheNpubOthersPayToAndClosesOnBack() {
        val a = walletUser()
        val screen = Robolectric.buildActivity(PayInActivity::class.java,
            Intent().putExtra("walletAsset", WalletAsset(symbol = "USDT"))).setup().get()
        assertEquals(a.npub, screen.binding.payInAddress.text.toString())
        // Back (what the wallet's ActionDispatcher kind 15 runs) closes the screen.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    /** Opens [path] of the wallet's routes as a notification does: MainActivity with the router URL as its data. */
    private fun openRoute(path: String): Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val url = app.getString(R.string.APP_SCHEME) + "://wallet" + path
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        var started: Intent? = null
        assertTrue("started", waitFor { started = shadowOf(main).nextStartedActivity; started != null })
        return started!!
    }

    @Test
    fun dashboardRouteShowsTheFundedAsset() {
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        val intent = openRoute("/dashboard")
        assertEquals(WalletDashboardActivity::class.java.name, intent.component!!.className)
        val dashboard = Robolectric.buildActivity(WalletDashboardActivity::class.java, intent).setup().get()
        assertTrue("asset shown", waitFor {
            dashboard.tips?.tips.orEmpty().any { it is WalletAsset && it.symbol == "USDT" && it.balanceFormatted == "100.00" }
        })
    }

    @Test
    fun securityRouteOpensTheSecurityPage() {
        walletUser()
        val intent = openRoute("/security")
        assertEquals(SecurityActivity::class.java.name, intent.component!!.className)
        val security = Robolectric.buildActivity(SecurityActivity::class.java, intent).setup().get()
        assertTrue(!security.isFinishing)
    }
}
