package parts.wallet

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.MainActivity
import com.belvivia.moss.wallet.WalletDashboardActivity
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.belvivia.moss.sdk.nostr.model.MessageType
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
import parts.core.online
import parts.core.waitFor
import parts.contact.befriend
import parts.home.groupChatOpenedFromTheHomeTab
import parts.home.tapPanelEntry
import parts.home.rowsOnScreen
import parts.home.fetchedInto
import com.belvivia.moss.contact.select.SelectContactActivity
import com.belvivia.moss.wallet.red_packet.create.CreateRedPacketActivity
import com.belvivia.moss.wallet.red_packet.PacketDetailActivity
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.repo.flow.ContactRepo
import com.belvivia.moss.ScreenText
import com.belvivia.moss.base.manager.save
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.home.conversation.ConversationActivity
import com.belvivia.moss.my.MyFragment
import com.belvivia.moss.wallet.WalletServiceActivity
import com.belvivia.moss.wallet.settings.PreferencesActivity
import org.robolectric.shadows.ShadowDialog
import verify.SecureActionService
import verify.SignCodeType
import java.math.BigDecimal
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.repo.flow.GroupMemberRepo
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.sdk.model.schema.UserMetadata
import java.io.File

/** The wallet's jobs from the start (the App and its router modules), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    private val backend get() = TestServers.backend

    @After
    fun tearDown() = logoutAfterTest()

    /** A new account, logged in, whose wallet is opened by signing the agreements as the agreement page does. */
    private fun walletUser(withRelay: Boolean = false): User {
        online()
        TestServers.pointAppHere(withRelay)
        return openWalletOf(KeyUtils.generateKeys().let { User(it.pubkey, it.privkey, isLoginSuccess = true) })
    }

    /** [user] logged in, its wallet opened by signing the agreements as the agreement page does. */
    private fun openWalletOf(user: User): User {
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
        val sent = runBlocking { WalletApi.fetchTransactions("USDT", "transfer", null, null, 1, 20).one() }
        assertEquals("5", sent.items.single().amount)
        UserProfileManager.login(b)
        val received = runBlocking { WalletApi.fetchTransactions("USDT", null, null, null, 1, 20).one() }
        assertEquals(a.pubkey, received.items.single().fromPubkey)
        // The receiver's accepting moves it.
        runBlocking { WalletApi.claimTransfer(received.items.single().orderId!!, null, null).one() }
        assertEquals(BigDecimal("5"), balance(b))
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
        assertTrue("sent", waitFor { balance(a) == BigDecimal("95") })
    }

    /** With a fee taken as a rate of the amount, the transfer screen's max button fills in the balance less its fee. */
    @Test
    fun maxButtonFillsTheBalanceLessARateFee() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        // 1% of the amount, at least 0.5.
        WalletRoutes.account(backend, a.pubkey).transferFee = mapOf("calcMethod" to "rate", "value" to "0.01", "minLimit" to "0.5", "maxLimit" to "0")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = Robolectric.buildActivity(TransferActivity::class.java, TransferActivity.createIntent(app, b.pubkey)).setup().get()
        assertTrue("asset shown", waitFor { screen.walletAsset != null })
        while (screen.walletAsset?.symbol != "USDT") TransferActivity.onEntryLoaded(screen)
        assertTrue("fee rule loaded", waitFor { screen.fee?.calcMethod == "rate" })
        screen.binding.maxButton.performClick()
        assertEquals("99", screen.binding.amountEdit.text.toString())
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
        assertEquals(BigDecimal("5"), balance(a))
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

    /** Opens [path] of the wallet's routes as a notification does: MainActivity, through the notifications' alias, with the router URL as its data. */
    private fun openRoute(path: String): Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val url = app.getString(R.string.APP_SCHEME) + "://wallet" + path
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, MainActivity.NOTIFICATION_TARGET)).setup().get()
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
        assertTrue("asset shown", waitFor { row(dashboard.binding.recyclerView, "100.00 USDT") != null })
    }

    @Test
    fun securityRouteOpensTheSecurityPage() {
        walletUser()
        val intent = openRoute("/security")
        assertEquals(SecurityActivity::class.java.name, intent.component!!.className)
        val security = Robolectric.buildActivity(SecurityActivity::class.java, intent).setup().get()
        assertTrue(!security.isFinishing)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The row that [list] has laid out on the screen showing [text]. */
    private fun row(list: ViewGroup, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> ScreenText.lines(row).any { it.endsWith(": $text") } }

    /** The next screen that [from] opened, which must be [type], built and shown. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        assertTrue("${type.simpleName} opened", waitFor { intent = shadowOf(from).nextStartedActivity; intent != null })
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** From the start: MainActivity's Me tab -> the wallet row -> the wallet entry -> the dashboard. */
    private fun dashboardFromTheMeTab(): WalletDashboardActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val me = main.getString(R.string.me_tab_name)
        views(main.window.decorView).first { it is TextView && it.text == me }.performClick()
        val my = main.supportFragmentManager.fragments.single { it is MyFragment } as MyFragment
        my.binding.myService.performClick()
        val service = next(main, WalletServiceActivity::class.java)
        service.binding.walletEntry.performClick()
        return next(service, WalletDashboardActivity::class.java)
    }

    /** The dashboard's row of the asset whose balance shows [balance], tapped: the asset's page. */
    private fun currencyPage(balance: String): CurrencyWalletActivity {
        val dashboard = dashboardFromTheMeTab()
        var asset: View? = null
        assertTrue("asset row", waitFor { asset = row(dashboard.binding.recyclerView, balance); asset != null })
        asset!!.performClick()
        return next(dashboard, CurrencyWalletActivity::class.java)
    }

    /** The asset page's pay in or out choice, with the entry [title] tapped: the page it opens. */
    private fun <T : Activity> payPage(page: CurrencyWalletActivity, title: Int, type: Class<T>): T {
        // The entry shows its words.
        assertEquals(listOf(R.string.crypto_wallet_deposit_page_title, R.string.crypto_wallet_withdraw_page_title).map { page.getString(it) },
            ScreenText.lines(page.binding.flTransactionHistoryMore).map { it.substringAfter(": ") })
        page.binding.flTransactionHistoryMore.performClick()
        val choices = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        var entry: View? = null
        assertTrue("choice shown", waitFor { entry = row(choices, page.getString(title)); entry != null })
        choices.performItemClick(entry, choices.indexOfChild(entry), 0)
        return next(page, type)
    }

    @Test
    fun payoutFromTheCurrencyPageReachesTheBackend() {
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        val payout = payPage(currencyPage("100.00 USDT"), R.string.crypto_wallet_withdraw_page_title, PayOutActivity::class.java)
        payout.binding.addressInput.setText("T" + "x".repeat(33))
        payout.binding.amountInput.setText("10")
        assertTrue("confirm enabled", waitFor { payout.binding.confirmButton.isEnabled })
        payout.binding.confirmButton.performClick()
        val confirmation = next(payout, TransactionDetailActivity::class.java)
        var confirm: View? = null
        assertTrue("confirm shown", waitFor { confirm = views(confirmation.window.decorView).firstOrNull { it.id == R.id.button && it.isShown }; confirm != null })
        // No PIN and no 2FA: the withdrawal is sent unsigned.
        confirm!!.performClick()
        assertTrue("paid out", waitFor { balance(a) == BigDecimal("90") })
    }

    @Test
    fun payInFromTheCurrencyPageShowsTheNpubOthersPayToAndBackLeadsToTheDashboard() {
        val a = walletUser()
        val page = currencyPage("0.00 USDT")
        val payIn = payPage(page, R.string.crypto_wallet_deposit_page_title, PayInActivity::class.java)
        assertTrue(ScreenText.lines(payIn.window.decorView).any { it.endsWith(": ${a.npub}") })
        // The page's back arrow goes to the dashboard.
        page.binding.currencyWalletToolbar.binding.toolbarBack.performClick()
        var back: Intent? = null
        assertTrue("dashboard", waitFor { back = shadowOf(page).nextStartedActivity; back != null })
        assertEquals(WalletDashboardActivity::class.java.name, back!!.component!!.className)
    }

    @Test
    fun currencyChosenInThePreferencesShowsOnTheDashboard() {
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        val dashboard = dashboardFromTheMeTab()
        assertTrue("in USD", waitFor { row(dashboard.binding.recyclerView, "$100.00") != null })
        dashboard.binding.moreButton.performClick()
        val tools = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView as ViewGroup
        val list = views(tools).first { it is RecyclerView } as RecyclerView
        var entry: View? = null
        assertTrue("tools shown", waitFor { entry = row(list, dashboard.getString(R.string.crypto_wallet_preference_page_title)); entry != null })
        entry!!.performClick()
        val opened = shadowOf(dashboard).nextStartedActivityForResult
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java, opened.intent).setup().get()
        prefs.binding.preferencesCurrency.performClick()
        var yen: View? = null
        assertTrue("currencies shown", waitFor { yen = row(prefs.binding.preferencesRecycler, "JPY"); yen != null })
        yen!!.performClick()
        assertTrue(prefs.isFinishing)
        shadowOf(dashboard).receiveResult(opened.intent, shadowOf(prefs).resultCode, null)
        // 100 USDT at the stand-in's 150 yen a dollar.
        assertTrue("in yen", waitFor { row(dashboard.binding.recyclerView, "¥15000.00") != null })
    }

    /** From the start: the contacts tab -> the friend named [name] -> the chat button: the chat. */
    private fun chatWith(name: String): ConversationActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.getString(R.string.contacts_tab_name)
        views(main.window.decorView).first { it is TextView && it.text == tab }.performClick()
        val contacts = main.supportFragmentManager.fragments.single { it is ContactListFragment } as ContactListFragment
        var friend: View? = null
        assertTrue("friend listed", waitFor { friend = row(contacts.binding.contactRecycler, name); friend != null })
        (friend!!.findViewById(R.id.contact_item) ?: friend!!).performClick()
        val profile = next(main, ProfileActivity::class.java)
        assertTrue("friend view", waitFor { profile.binding.btnMessages.isShown })
        profile.binding.btnMessages.performClick()
        return next(profile, ConversationActivity::class.java)
    }

    /** On the transfer [page], once it shows the balance [shown]: 5 typed, confirmed and signed with the PIN; the page closes. */
    private fun sendFiveWithThePin(page: TransferActivity, shown: String) {
        assertTrue("asset shown", waitFor { page.binding.tvBalance.text.toString() == shown })
        page.binding.amountEdit.setText("5")
        assertTrue("confirm enabled", waitFor { page.binding.confirmButton.isEnabled })
        page.binding.confirmButton.performClick()
        // The keypad hands over the six digits typed.
        next(page, PinCodeActivity::class.java).onPinCodeChanged(arrayListOf("1", "2", "3", "4", "5", "6"))
        assertTrue("sent", waitFor { page.isFinishing })
    }

    /** A new wallet with 100 USDT and a PIN sends 5 USDT to [b], its friend "Bob Payee", from their chat: the sender and the chat. */
    private fun fiveSentFromTheChatTo(b: User): Pair<User, ConversationActivity> {
        val a = walletUser(withRelay = true)
        // Transfers need a PIN or 2FA set.
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        befriend(a, "Bob Payee", friend = b)
        // A looks at the wallet first; the page holds the wallet's security profile for the transfer.
        dashboardFromTheMeTab()
        assertTrue("profile loaded", waitFor { UserProfileCache.userProfile?.pubkey == a.pubkey })
        val chat = chatWith("Bob Payee")
        chat.tapPanelEntry(chat.getString(R.string.crypto_wallet_cct_transfer_btn))
        sendFiveWithThePin(next(chat, TransferActivity::class.java), "100.00 USDT")
        return a to chat
    }

    /**
     * [user] signed in on this device as the login screens do (account, then its relay subscriptions), [friend] its
     * friend [name] from before (the app makes the chat's row only for a contact's message, and the chat screen reads
     * messages through that row), once their transfer is fetched.
     */
    private fun signInWithFriend(user: User, friend: User, name: String) {
        signIn(user) { befriend(user, name, friend = friend) }
        fetchedInto(friend.pubkey) { it.type == MessageType.TRANSFER.value }
    }

    /** [user] signed in on this device as the login screens do: the account, its stored data ([stored]), then its relay subscriptions. */
    private fun signIn(user: User, stored: () -> Unit = {}) {
        UserProfileManager.logout()
        user.isLoginSuccess = true
        UserProfileManager.login(user)
        stored()
        SubscriptionManager.onUserLogin(user)
    }

    /** [end] ends a line on the screen, a chat's rows laid out afresh each time (a row's status changes in place). */
    private fun Activity.showsLine(end: String) = assertTrue("shown: " + ScreenText.lines(window.decorView), waitFor(60) {
        findViewById<RecyclerView>(R.id.conversation_recycler)?.let { rowsOnScreen(it) }
        ScreenText.lines(window.decorView).any { it.endsWith(end) }
    })

    @Test
    fun transferSentFromTheChatShowsInBothChats() {
        val b = KeyUtils.generateKeys().let { User(it.pubkey, it.privkey, isLoginSuccess = true) }
        val (a, chat) = fiveSentFromTheChatTo(b)
        // The transfer waits for the receiver; the amount has left the sender's wallet.
        assertEquals(BigDecimal("95"), balance(a))
        chat.showsLine(": 5 USDT")
        // The receiver, signed in on this device, has it in the chat with the sender.
        signInWithFriend(b, a, "Alice Payer")
        chatWith("Alice Payer").showsLine(": 5 USDT")
    }

    /** On a transfer's [detail] awaiting the user: the accept button, confirmed; the detail shows it received. */
    private fun accept(detail: TransactionDetailActivity) {
        val label = detail.getString(R.string.crypto_wallet_cct_receiver_transfer_info_accept_btn)
        var button: View? = null
        assertTrue("accept shown: " + ScreenText.lines(detail.window.decorView),
            waitFor { button = views(detail.window.decorView).firstOrNull { it is TextView && it.text == label && it.isShown }; button != null })
        detail.showsLine(": " + detail.getString(R.string.crypto_wallet_cct_receiver_transfer_info_status_awaiting))
        button!!.performClick()
        var confirm: androidx.appcompat.app.AlertDialog? = null
        assertTrue("confirmation shown", waitFor { confirm = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull(); confirm != null })
        confirm!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        detail.showsLine(": " + detail.getString(R.string.crypto_wallet_cct_receiver_transfer_info_status_received))
    }

    /** B taps A's waiting transfer in their chat and accepts it: the detail, B's balance and both chats show it accepted. */
    @Test
    fun transferTappedInTheChatIsAcceptedByTheReceiver() {
        val b = walletUser()
        val (a, _) = fiveSentFromTheChatTo(b)
        assertEquals(BigDecimal("0"), balance(b))
        signInWithFriend(b, a, "Alice Payer")
        val chat = chatWith("Alice Payer")
        chat.showsLine(": 5 USDT")
        views(chat.window.decorView).first { it.id == R.id.conversation_content && ScreenText.lines(it).any { l -> l.endsWith(": 5 USDT") } }.performClick()
        accept(next(chat, TransactionDetailActivity::class.java))
        assertEquals(BigDecimal("5"), balance(b))
        val received = ": " + chat.getString(R.string.crypto_wallet_cct_transfer_received)
        chat.showsLine(received)
        signInWithFriend(a, b, "Bob Payee")
        chatWith("Bob Payee").showsLine(received)
    }

    /** The receiver finds the waiting transfer on the currency page's transactions and accepts it there. */
    @Test
    fun transferOpenedFromTheTransactionsIsAccepted() {
        val b = walletUser()
        val a = walletUser()
        WalletRoutes.fund(backend, a.pubkey, "USDT", "100")
        assertTrue(transfer(b, "5", "") !is UiError)
        UserProfileManager.login(b)
        val page = currencyPage("0.00 USDT")
        var row: View? = null
        assertTrue("transfer listed", waitFor { row = rowsOnScreen(page.binding.currencyWalletRecycler).firstOrNull { r -> ScreenText.lines(r).any { it.endsWith("5 USDT") } }; row != null })
        (row!!.findViewById(R.id.wallet_transaction_item) ?: row!!).performClick()
        accept(next(page, TransactionDetailActivity::class.java))
        assertEquals(BigDecimal("5"), balance(b))
    }

    /** A wallet with 10 USDT and a PIN, whose security profile the dashboard loaded; its group chat, with [members] among them, opened from the home tab. */
    private fun groupChatOfAFundedWallet(members: List<User> = emptyList()): Pair<User, Activity> {
        val a = walletUser(withRelay = true)
        SubscriptionManager.onUserLogin(a)
        WalletRoutes.account(backend, a.pubkey).pin = "123456"
        WalletRoutes.fund(backend, a.pubkey, "USDT", "10")
        members.forEachIndexed { i, member -> befriend(a, "Member $i", friend = member) }
        dashboardFromTheMeTab()
        assertTrue("profile loaded", waitFor { UserProfileCache.userProfile?.pubkey == a.pubkey })
        return a to groupChatOpenedFromTheHomeTab(a, members)
    }

    private fun Activity.shows(text: String) =
        assertTrue("shown in the group chat: " + ScreenText.lines(window.decorView), waitFor { ScreenText.lines(window.decorView).any { it.contains(text) } })

    /** In a group chat, "Red packet" in the panel: the packet, signed with the PIN, leaves the wallet and shows in the group chat. */
    @Test
    fun redPacketSentFromAGroupChatShowsThere() {
        val (a, chat) = redPacketSentInAGroupChat()
        assertEquals(BigDecimal("4"), balance(a))
        chat.shows("for the builders")
    }

    /**
     * [user] signed in on this device, the group chat opened from the home tab once the packet shows
     * there, the packet's row tapped and the dialog's open button: the chat and the dialog.
     */
    private fun packetOpenedBy(user: User): Pair<Activity, android.app.Dialog> {
        signIn(user)
        fetchedInto(groupId) { it.type == MessageType.RED_PACKET.value }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var row: View? = null
        assertTrue("group listed", waitFor(60) { row = rowsOnScreen(main.findViewById(R.id.home_recycler)!!).firstOrNull { r -> ScreenText.lines(r).any { it.endsWith(": Builders") } }; row != null })
        (row!!.findViewById(R.id.conversation_item) ?: row!!).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(groupId, opened.getStringExtra("pubkey"))
        val chat = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup().get()
        chat.showsLine("for the builders")
        val before = ShadowDialog.getLatestDialog()
        views(chat.window.decorView).first { it.id == R.id.conversation_content && ScreenText.lines(it).any { l -> l.endsWith("for the builders") } }.performClick()
        var dialog: android.app.Dialog? = null
        assertTrue("open dialog shown", waitFor { dialog = ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing && it.findViewById<View>(R.id.open_packet_button)?.isShown == true }; dialog != null })
        dialog!!.findViewById<View>(R.id.open_packet_button)!!.performClick()
        return chat to dialog!!
    }

    /** [member] opens the packet from the group chat: the member's balance rises by the 3 USDT share, and the packet's detail lists it. */
    private fun claimedBy(member: User) {
        val (chat, _) = packetOpenedBy(member)
        assertTrue("opened", waitFor { balance(member).compareTo(BigDecimal("3")) == 0 })
        next(chat, PacketDetailActivity::class.java).showsLine(": 3.00 USDT")
    }

    /**
     * A's packet for 2 opened from the group chat by members B and C signed in on this device, each share
     * theirs and listed in the detail, C getting the rest: A, tapping it in the group chat, sees it finished.
     */
    @Test
    fun redPacketOpenedByTwoMembersThenShowsFinished() {
        val b = walletUser()
        val c = walletUser()
        val (a, _) = redPacketSentInAGroupChat(listOf(b, c))
        claimedBy(b)
        claimedBy(c)
        val (_, dialog) = packetOpenedBy(a)
        val finished = ": " + dialog.context.getString(R.string.crypto_wallet_grp_packet_empty_tip)
        assertTrue("finished shown", waitFor { ScreenText.lines(dialog.window!!.decorView).any { it.endsWith(finished) } })
        assertEquals(BigDecimal("4"), balance(a))
    }

    /** The group of the last packet sent. */
    private var groupId = ""

    /** A's red packet of 3 USDT for 2, noted "for the builders", sent from the chat's panel of a group with [members]: A and the chat. */
    private fun redPacketSentInAGroupChat(members: List<User> = emptyList()): Pair<User, Activity> {
        val (a, chat) = groupChatOfAFundedWallet(members)
        groupId = chat.intent.getStringExtra("pubkey")!!
        chat.tapPanelEntry("Red packet")
        val page = next(chat, CreateRedPacketActivity::class.java)
        page.binding.countEdit.setText("2")
        page.binding.amountEdit.setText("3")
        page.binding.noteEdit.setText("for the builders")
        assertTrue("send enabled", waitFor { page.binding.submitButton.isEnabled })
        page.binding.submitButton.performClick()
        next(page, PinCodeActivity::class.java).onPinCodeChanged(arrayListOf("1", "2", "3", "4", "5", "6"))
        assertTrue("sent", waitFor { page.isFinishing })
        return a to chat
    }

    /** In a group chat, "Transfer" in the panel and a member picked: the transfer, signed with the PIN, shows in the group chat. */
    @Test
    fun transferToAGroupMemberShowsInTheGroupChat() {
        val (a, chat) = groupChatOfAFundedWallet()
        // The member has a profile picture.
        val groupId = chat.intent.getStringExtra("pubkey")!!
        val peer = GroupMemberRepo.instance.listMembers(groupId).orEmpty().first { it.name == "Peter Peer" }.pubkey!!
        val picture = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "peter.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = peer; name = "Peter Peer"; this.picture = picture.path; createdAt = System.currentTimeMillis() / 1000 })
        assertTrue("picture stored", waitFor { UserMetadataRepo.INSTANCE.findByPubkey(peer)?.picture == picture.path })
        chat.tapPanelEntry("Transfer")
        val select = next(chat, SelectContactActivity::class.java)
        val list = select.findViewById<RecyclerView>(R.id.contact_recycler)!!
        var member: View? = null
        assertTrue("members listed", waitFor { member = rowsOnScreen(list).firstOrNull { r -> ScreenText.lines(r).any { it.endsWith(": Peter Peer") } }; member != null })
        (member!!.findViewById(R.id.contact_item) ?: member!!).performClick()
        sendFiveWithThePin(next(select, TransferActivity::class.java), "10.00 USDT")
        assertEquals(BigDecimal("5"), balance(a))
        chat.shows(": 5 USDT")
        // The transfer's detail, opened from the transactions, shows the member's picture.
        val page = currencyPage("5.00 USDT")
        var row: View? = null
        assertTrue("transfer listed", waitFor { row = rowsOnScreen(page.binding.currencyWalletRecycler).firstOrNull { r -> ScreenText.lines(r).any { it.endsWith("5 USDT") } }; row != null })
        (row!!.findViewById(R.id.wallet_transaction_item) ?: row!!).performClick()
        val detail = next(page, TransactionDetailActivity::class.java)
        assertTrue("picture shown", waitFor {
            rowsOnScreen(detail.binding.recyclerView).firstNotNullOfOrNull { it.findViewById<ImageView>(R.id.avatar_image) }?.drawable is BitmapDrawable
        })
    }
}
