/*
 * Tests the app's background jobs under Robolectric against the shared TestServers backend and
 * relay. Almost every test first signs in fresh keys through loginOnNewKeys, and the @After hook
 * signs out again. The jobs covered are relay messages stored as conversations, push handling and
 * mutes, domain and API-address failover, burn countdowns, the relay reconnect with its worker,
 * and the chat message flow. Singletons such as AppConfig, ConfigManager,
 * TimeUtils.TimestampHolder and the env_pref preferences are process-wide. Tests that change them
 * put them back in finally blocks so that later tests start from the same state.
 */
package parts.core

import activitytracker.AppConfig
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.repo.flow.ConversationRepo
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.NotificationService
import com.belvivia.moss.base.firebase.model.PushMute
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.RelaySyncManager
import com.belvivia.moss.sdk.nostr.data.Client
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.google.firebase.messaging.RemoteMessage
import androidx.work.WorkManager
import com.belvivia.moss.base.manager.AppLifecycleObserver
import com.belvivia.moss.base.manager.BurnCountdownManager
import androidx.recyclerview.widget.RecyclerView
import app.repo.flow.ContactRepo
import app.repo.flow.UserMetadataRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.MainActivity
import com.belvivia.moss.ScreenText
import com.belvivia.moss.login.AppIntroductionActivity
import com.belvivia.moss.login.LoginActivity
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.TimeUtils
import android.content.Intent
import app.repo.flow.ConversationItemsByFlow
import com.belvivia.moss.base.firebase.NotificationManager2
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.home.conversation.ConversationActivity
import com.dortevo.swipsdk.api.model.ConfigResponse
import com.dortevo.swipsdk.config.ConfigManager
import com.dortevo.swipsdk.util.enums.SwipEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import network.FallbackUrlInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import repositories.ConfigRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The core app's jobs, with the app started and logged in: relay events into the database, the
 * after-login sync, burn countdowns, push, domain failover, the background fetch and its worker.
 */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    /**
     * A getter, so the application context is fetched on every use: for preferences, the
     * notification service and WorkManager.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() = logoutAfterTest()

    @Test
    fun directMessageFromRelayIsStoredAsMessage() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val friend = KeyUtils.generateKeys()
        // Addressed to the user but signed with the friend's keys, so the stored row's pubkey must
        // be the friend's (checked below).
        val dm = Event.createDirectMessage(user.pubkey, "hello from the relay", MessageType.TEXT.value, keys = friend)
        // The friend's own connection to the relay, as another device would have.
        val other = Client()
        try {
            // Published once the app's subscriptions are on the relay, and again until it arrives.
            assertTrue("stored", waitFor(30) {
                // Each poll republishes the same event with the same id. Whichever copy arrives
                // once the subscriptions are in place is found by the lookup on dm.id.
                other.publishToRelays(dm, listOf(TestServers.relay.appUrl))
                Thread.sleep(200)
                ConversationRepo.instance.findByIdSafe(dm.id) != null
            })
        } finally {
            // Closed in finally so that a failed wait does not leave the second connection open.
            other.close()
        }
        val message = ConversationRepo.instance.findByIdSafe(dm.id)!!
        assertEquals("hello from the relay", message.plaintext)
        assertEquals(friend.pubkey, message.pubkey)
    }

    @Test
    fun pushOfDirectMessageBecomesNotification() {
        val user = loginOnNewKeys(withRelay = false)
        // Posting notifications needs this runtime permission on newer Android versions, so it is
        // granted on the shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val friend = KeyUtils.generateKeys()
        val service = Robolectric.setupService(NotificationService::class.java)
        // A data-only message, so onMessageReceived must build the notification itself. chatId is
        // the friend's key and pubkey is the signed-in user's.
        val push = RemoteMessage.Builder("moss@push").setData(mapOf(
            "msgType" to "0", "chatType" to "0", "chatId" to friend.pubkey, "username" to "Bob",
            "content" to "see you", "eventId" to "e1", "pubkey" to user.pubkey,
        )).build()
        service.onMessageReceived(push)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue("notified", waitFor { shadowOf(notifications).allNotifications.isNotEmpty() })
    }

    /** A tap on a message's notification opens its chat; the same link sent to the launcher by another app opens nothing. */
    @Test
    fun notificationTapOpensItsChatButAnOutsideLinkDoesNot() {
        loginOnNewKeys(withRelay = false)
        // The tap intent is recovered from the notification's contentIntent through its shadow.
        val notification = NotificationManager2.buildNotification(1, NotificationData(chatId = KeyUtils.generateKeys().pubkey, eventId = "tap-1"))
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The outside launch carries only the tap's data URI in a plain ACTION_VIEW intent.
        // Anything else the tap intent holds is what tells the two launches apart.
        val outside = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, tap.data)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        var started: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so it is kept in started
        // rather than read a second time.
        assertTrue("chat opened", waitFor { started = shadowOf(main).nextStartedActivity; started != null })
        assertEquals(ConversationActivity::class.java.name, started!!.component!!.className)
        assertEquals(null, shadowOf(outside).nextStartedActivity)
    }

    @Test
    fun muteOfChatReachesPushBackend() {
        loginOnNewKeys(withRelay = false)
        FirebaseNotifier.updatePushMute(PushMute("chat-1", 0, true))
        // The backend's store must end with true under the chat's mute key.
        assertTrue(waitFor { TestServers.backend.store["push/mute/chat-1"] == true })
    }

    @Test
    fun failingDomainSwitchesToNextOne() {
        online()
        val config = TestServers.pointAppHere(withRelay = false)
        val base = TestServers.backend.baseUrl
        // Puts "a" under domain.down on the test backend. The test expects $base/a to fail and
        // $base/b to answer.
        TestServers.backend.store["domain.down"] = setOf("a")
        val moved = config.copy(baseDomains = listOf("$base/a", "$base/b"))
        // commit() writes synchronously, so AppConfig.baseUrl() already sees domain a on the next
        // lines.
        app.getSharedPreferences("env_pref", Context.MODE_PRIVATE).edit().putString("env_domain", "$base/a").commit()
        AppConfig.saveEnvConfig(moved)
        assertEquals("$base/a", AppConfig.baseUrl())
        try {
            RelaySyncManager.checkDomainHealth()
            assertTrue("switched", waitFor(60) { AppConfig.baseUrl() == "$base/b" })
        } finally {
            // The shared backend and preferences are cleared so that later tests do not start on a
            // down or moved domain.
            TestServers.backend.store.remove("domain.down")
            app.getSharedPreferences("env_pref", Context.MODE_PRIVATE).edit().remove("env_domain").commit()
        }
    }

    /** The domain SDK's API address has a port and a path; a request whose server is unreachable is sent there again. */
    @Test
    fun unreachableRequestIsRetriedAtTheApiAddress() {
        // The repository always fails, so no config fetch can set the fallback. It is set by hand
        // on the next line.
        ConfigManager.getConfigInstance(Dispatchers.IO, object : ConfigRepository {
            override suspend fun getConfig(): Result<ConfigResponse> = Result.failure(IllegalStateException("not asked"))
        }, SwipEnvironment.DEV)
        ConfigManager.fallbackUrl.set(TestServers.backend.baseUrl + "/swip-api/")
        try {
            val client = OkHttpClient.Builder().addInterceptor(FallbackUrlInterceptor()).build()
            // Port 1 on loopback normally refuses connections, so an "ok" body can only come from
            // the interceptor resending to the fallback address.
            val answer = client.newCall(Request.Builder().url("http://127.0.0.1:1/health").build()).execute().use { it.body!!.string() }
            assertTrue(answer, answer.contains("ok"))
        } finally {
            // Resets the fallback and drops the singleton so that a later test builds its own
            // ConfigManager.
            ConfigManager.fallbackUrl.set("")
            ConfigManager.INSTANCE = null
        }
    }

    /**
     * A friend's messages sent while the account was signed out (ten minutes and ninety seconds
     * before) reach the home tab after logging in again with the nsec from the start.
     */
    @Test
    fun messagesSentWhileSignedOutArriveAfterLoginWithTheNsec() {
        val user = loginOnNewKeys()
        val friend = KeyUtils.generateKeys()
        UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = friend.pubkey; name = "Frida Friend" })
        ContactRepo.instance.saveContactAsync(Contact().apply { pubkey = friend.pubkey; type = FriendType.MOSS.value })
        // Both saves are async, so the test waits until both rows can be read before signing out.
        assertTrue(waitFor { ContactRepo.instance.findByPubkey(friend.pubkey) != null && UserMetadataRepo.INSTANCE.findByPubkey(friend.pubkey) != null })
        logoutAfterTest()

        // The clock offset is saved. For each event it is lowered by the seconds-ago value and
        // restored in finally. With a null offset it is -600 for the first event, then -90.
        val offset = TimeUtils.TimestampHolder.interval
        val sent = listOf(600L to "ten minutes ago", 90L to "a minute and a half ago").map { (ago, text) ->
            TimeUtils.TimestampHolder.interval = (offset ?: 0L) - ago
            try {
                Event.createDirectMessage(user.pubkey, text, MessageType.TEXT.value, keys = friend)
            } finally {
                TimeUtils.TimestampHolder.interval = offset
            }
        }
        val other = Client()
        // heard.oks collects the event ids the relay acknowledged, so the login only starts once
        // both events are on the relay.
        val heard = RelayEvents().also { other.addListener(it) }
        try {
            sent.forEach { other.publishToRelays(it, listOf(TestServers.relay.appUrl)) }
            assertTrue("on relay", waitFor { sent.all { it.id in heard.oks } })
        } finally {
            other.close()
        }

        // Follows the real sign-in path. Each activity is built from the intent the previous one
        // started: main, then the introduction, then login.
        val start = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(AppIntroductionActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        intro.binding.login.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        login.binding.etPrivateKey.setText(user.getNsec())
        login.binding.btnNext.performClick()
        // The login activity finishing is taken as the sign-in being done.
        assertTrue("signed in", waitFor { login.isFinishing })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.home_recycler)!!
        fun rows() = (0 until list.childCount).map { ScreenText.lines(list.getChildAt(it)) }
        assertTrue("chat listed: " + rows(), waitFor(60) {
            // Measure and layout run on every poll so that adapter updates become child views that
            // rows() can read, at a 1080 by 1920 size.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // The row needs the friend's saved name and the newer of the two texts, the one sent
            // ninety seconds before.
            rows().any { row -> row.any { it.endsWith(": Frida Friend") } && row.any { it.endsWith(": a minute and a half ago") } }
        })
        // Both older events must be stored, not only the one shown in the row.
        assertTrue(sent.all { ConversationRepo.instance.findByIdSafe(it.id) != null })
    }

    @Test
    fun burnCountdownDeletesOpenedMessageWhileAppIsInFront() {
        val user = loginOnNewKeys(withRelay = false)
        val message = Conversation().apply {
            id = "burn-1"; pubkey = user.pubkey; chatId = "peer"; kind = 4; type = MessageType.TEXT.value
            plaintext = "burns"; content = "x"; createdAt = AppConfig.currentTime()
        }
        // The row is written straight to the database, so the burn acts on an existing, opened
        // message.
        ConversationRepo.instance.insert(message, true)
        val owner = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // Relative burn time (not above the ttl): one second after it is scheduled.
        BurnCountdownManager.scheduleBurnCountdowns(listOf(BurnCountdownMessage("peer", "burn-1", AppConfig.currentTime(), 1, 10)), false)
        // A resumed owner puts the app in front, which is the state this test needs for the burn.
        // onPause at the end sets it back.
        AppLifecycleObserver().onResume(owner)
        assertTrue("burnt", waitFor { ConversationRepo.instance.findByIdSafe("burn-1")?.deletedAt != null })
        // Burning clears plaintext to an empty string as well as setting deletedAt.
        assertEquals("", ConversationRepo.instance.findByIdSafe("burn-1")!!.plaintext)
        AppLifecycleObserver().onPause(owner)
    }

    @Test
    fun backgroundFetchReconnectsToRelayAndSchedulesWorker() {
        loginOnNewKeys()
        // The client is closed first, so only startFetching can bring back the connection and the
        // contact subscription.
        NostrClient.close()
        RelaySyncManager.startFetching()
        assertTrue("resubscribed", waitFor(30) {
            NostrClient.isAlive() && NostrClient.allSubscriptions.any { it.subId == SubscriptionManager.contactFilterKey }
        })
        // get() blocks on the future. Exactly one entry must exist under the unique name
        // "relay-fetch-work".
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("relay-fetch-work").get()
        assertEquals(1, work.size)
    }

    /** A chat's messages read with first(): the first list comes back, not a database error. */
    @Test
    fun firstListOfChatMessagesIsReturned() {
        loginOnNewKeys(withRelay = false)
        // flow passes its collector to ConversationItemsByFlow.invoke. first() takes the first
        // emitted list and cancels the rest. The chat "peer" has no messages for new keys, so the
        // list is empty.
        val items = runBlocking { flow { ConversationItemsByFlow(ConversationRepo.instance, "peer", "none").invoke(this) }.first() }
        assertTrue(items.isEmpty())
    }
}
