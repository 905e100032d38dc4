/*
 * Checks, with a real MainActivity under Robolectric, that ProcessLifecycleOwner follows the app's
 * screens and that NotificationService shows a push only once the process has left the foreground.
 * The test logs in without a relay, grants the notification permission and resumes MainActivity.
 * It then hands pushes straight to the service and reads what the shadow NotificationManager
 * holds. startProcessLifecycle, called through loginOnNewKeys, must run before the activity is
 * built so that the process lifecycle counts it.
 */
package parts.core

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.belvivia.moss.MainActivity
import com.belvivia.moss.base.firebase.NotificationService
import com.google.firebase.messaging.RemoteMessage
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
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
import java.util.concurrent.TimeUnit

/**
 * The app's process lifecycle (ProcessLifecycleOwner, started by the manifest's androidx.startup
 * provider) and the push service the manifest declares, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessLifecycleJobsTest {
    /**
     * A getter, so each use reads the Application of the running test rather than one captured
     * when the class was constructed.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = logoutAfterTest()

    /**
     * Builds a data-only RemoteMessage. Only chatId, eventId and content differ from call to call.
     */
    private fun push(chatId: String, eventId: String, content: String) = RemoteMessage.Builder("moss@push").setData(mapOf(
        "msgType" to "0", "chatType" to "0", "chatId" to chatId, "username" to "Bob",
        "content" to content, "eventId" to eventId,
    )).build()

    /** A push is held back while the app is on screen, and shown in the status bar once the user has left it. */
    @Test
    fun pushIsHeldBackWhileTheAppIsOnScreenAndShownOnceTheUserLeaves() {
        loginOnNewKeys(withRelay = false)
        // Granted so that the service can post the second push to the status bar.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // RESUMED here shows that the process lifecycle is attached and counts MainActivity.
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().lifecycle.currentState)

        // Firebase hands a push to the service that the manifest declares for its messaging event.
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(listOf(NotificationService::class.java.name), found.map { it.serviceInfo.name })
        val service = Robolectric.setupService(NotificationService::class.java)
        val friend = KeyUtils.generateKeys().pubkey
        val bar = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Collects EXTRA_TEXT from every posted notification. The test expects exactly the second
        // push's content there in the end.
        fun shown() = shadowOf(bar).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

        service.onMessageReceived(push(friend, "e-front", "while you look"))
        // This two-second wait must run out: false means no notification appeared while the app
        // was resumed.
        assertFalse("held back", waitFor(2) { shown().isNotEmpty() })

        // The user leaves the app: the process lifecycle stops once its pause delay has passed.
        main.pause().stop()
        // Moves the main looper's clock on by one second, past ProcessLifecycleOwner's dispatch
        // delay, so the stop it posted runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
        service.onMessageReceived(push(friend, "e-away", "while you are away"))
        assertTrue("shown: ${shown()}", waitFor { shown().isNotEmpty() })
        // Exactly one text: the first push, held back earlier, is never posted later.
        assertEquals(listOf("while you are away"), shown())
    }
}
