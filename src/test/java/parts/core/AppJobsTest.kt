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
import com.belvivia.moss.base.manager.DmActiveTimeKey
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.TimeUtils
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
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() = logoutAfterTest()

    @Test
    fun directMessageFromRelayIsStoredAsMessage() {
        val user = loginOnNewKeys()
        SubscriptionManager.onUserLogin(user)
        val friend = KeyUtils.generateKeys()
        val dm = Event.createDirectMessage(user.pubkey, "hello from the relay", MessageType.TEXT.value, keys = friend)
        // The friend's own connection to the relay, as another device would have.
        val other = Client()
        try {
            // Published once the app's subscriptions are on the relay, and again until it arrives.
            assertTrue("stored", waitFor(30) {
                other.publishToRelays(dm, listOf(TestServers.relay.appUrl))
                Thread.sleep(200)
                ConversationRepo.instance.findByIdSafe(dm.id) != null
            })
        } finally {
            other.close()
        }
        val message = ConversationRepo.instance.findByIdSafe(dm.id)!!
        assertEquals("hello from the relay", message.plaintext)
        assertEquals(friend.pubkey, message.pubkey)
    }

    @Test
    fun pushOfDirectMessageBecomesNotification() {
        val user = loginOnNewKeys(withRelay = false)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val friend = KeyUtils.generateKeys()
        val service = Robolectric.setupService(NotificationService::class.java)
        val push = RemoteMessage.Builder("moss@push").setData(mapOf(
            "msgType" to "0", "chatType" to "0", "chatId" to friend.pubkey, "username" to "Bob",
            "content" to "see you", "eventId" to "e1", "pubkey" to user.pubkey,
        )).build()
        service.onMessageReceived(push)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue("notified", waitFor { shadowOf(notifications).allNotifications.isNotEmpty() })
    }

    @Test
    fun muteOfChatReachesPushBackend() {
        loginOnNewKeys(withRelay = false)
        FirebaseNotifier.updatePushMute(PushMute("chat-1", 0, true))
        assertTrue(waitFor { TestServers.backend.store["push/mute/chat-1"] == true })
    }

    @Test
    fun failingDomainSwitchesToNextOne() {
        online()
        val config = TestServers.pointAppHere(withRelay = false)
        val base = TestServers.backend.baseUrl
        TestServers.backend.store["domain.down"] = setOf("a")
        val moved = config.copy(baseDomains = listOf("$base/a", "$base/b"))
        app.getSharedPreferences("env_pref", Context.MODE_PRIVATE).edit().putString("env_domain", "$base/a").commit()
        AppConfig.saveEnvConfig(moved)
        assertEquals("$base/a", AppConfig.baseUrl())
        try {
            RelaySyncManager.checkDomainHealth()
            assertTrue("switched", waitFor(60) { AppConfig.baseUrl() == "$base/b" })
        } finally {
            TestServers.backend.store.remove("domain.down")
            app.getSharedPreferences("env_pref", Context.MODE_PRIVATE).edit().remove("env_domain").commit()
        }
    }

    @Test
    fun directMessagesSentWhileAwayAreSyncedAfterLogin() {
        val user = loginOnNewKeys()
        val friend = KeyUtils.generateKeys()
        val now = AppConfig.currentTime()
        // The last message the user sent, five minutes ago: the sync of direct messages resumes there.
        ConversationRepo.instance.insert(Conversation().apply {
            id = "sent-1"; pubkey = user.pubkey; chatId = friend.pubkey; kind = 4; type = MessageType.TEXT.value
            plaintext = "bye"; content = "x"; createdAt = now - 300
        }, true)
        DmActiveTimeKey.instance.updateTime = -1 // held in memory from an earlier test's account
        // The friend's answer, two minutes ago: older than this login, so only the history sync reaches it.
        val offset = TimeUtils.TimestampHolder.interval
        TimeUtils.TimestampHolder.interval = (offset ?: 0L) - 120
        val dm = try {
            Event.createDirectMessage(user.pubkey, "sent while away", MessageType.TEXT.value, keys = friend)
        } finally {
            TimeUtils.TimestampHolder.interval = offset
        }
        val other = Client()
        val heard = RelayEvents().also { other.addListener(it) }
        try {
            other.publishToRelays(dm, listOf(TestServers.relay.appUrl))
            assertTrue("on relay", waitFor { dm.id in heard.oks })
        } finally {
            other.close()
        }
        SubscriptionManager.onUserLogin(user)
        assertTrue("synced", waitFor(60) { ConversationRepo.instance.findByIdSafe(dm.id)?.plaintext == "sent while away" })
    }

    @Test
    fun burnCountdownDeletesOpenedMessageWhileAppIsInFront() {
        val user = loginOnNewKeys(withRelay = false)
        val message = Conversation().apply {
            id = "burn-1"; pubkey = user.pubkey; chatId = "peer"; kind = 4; type = MessageType.TEXT.value
            plaintext = "burns"; content = "x"; createdAt = AppConfig.currentTime()
        }
        ConversationRepo.instance.insert(message, true)
        val owner = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // Relative burn time (not above the ttl): one second after it is scheduled.
        BurnCountdownManager.scheduleBurnCountdowns(listOf(BurnCountdownMessage("peer", "burn-1", AppConfig.currentTime(), 1, 10)), false)
        AppLifecycleObserver().onResume(owner)
        assertTrue("burnt", waitFor { ConversationRepo.instance.findByIdSafe("burn-1")?.deletedAt != null })
        assertEquals("", ConversationRepo.instance.findByIdSafe("burn-1")!!.plaintext)
        AppLifecycleObserver().onPause(owner)
    }

    @Test
    fun backgroundFetchReconnectsToRelayAndSchedulesWorker() {
        loginOnNewKeys()
        NostrClient.close()
        RelaySyncManager.startFetching()
        assertTrue("resubscribed", waitFor(30) {
            NostrClient.isAlive() && NostrClient.allSubscriptions.any { it.subId == SubscriptionManager.contactFilterKey }
        })
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("relay-fetch-work").get()
        assertEquals(1, work.size)
    }
}
