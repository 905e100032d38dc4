/*
 * Shared set-up and tear-down for the Robolectric tests. loginOnNewKeys starts the process
 * lifecycle, marks the network online and points the app at TestServers before it logs a User in.
 * logoutAfterTest undoes this in reverse, closing screens first so that no activity outlives the
 * account. waitFor is the polling step every test uses to wait for asynchronous results, and it
 * drives the main looper between checks so that posted work can run. RelayEvents stores what relay
 * callbacks deliver in lists that tests poll through waitFor.
 */
package parts.core

import com.belvivia.moss.TestServers
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Keys
import org.robolectric.shadows.ShadowLooper
import com.belvivia.moss.sdk.nostr.data.NostrListener
import com.belvivia.moss.sdk.nostr.model.Event
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage

/** Logs the app in on keys made here (or an account's own [keys]), against the stand-ins, as the login screens do. */
internal fun loginOnNewKeys(withRelay: Boolean = true, keys: Keys = KeyUtils.generateKeys()): User {
    // Order matters here: the lifecycle provider and the network state are in place before the
    // servers are wired and login runs, so whatever login starts finds a started process and a
    // validated network.
    startProcessLifecycle()
    online()
    TestServers.pointAppHere(withRelay)
    val user = User(keys.pubkey, keys.privkey, isLoginSuccess = true)
    UserProfileManager.login(user)
    // The returned User holds both keys, so tests can check what the account signed or sent.
    return user
}

/**
 * What the manifest's androidx.startup provider does at a device's start, which Robolectric skips
 * (it installs no providers): ProcessLifecycleOwner then follows this test's activities (see
 * FreshProcessLifecycle). A second call in the same test does nothing.
 */
internal fun startProcessLifecycle() {
    val app = ApplicationProvider.getApplicationContext<Context>()
    // The authority is the package name plus ".androidx-startup", the one androidx.startup's
    // provider is registered under in the merged manifest.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
}

/** Robolectric's network is online, with the capabilities the app checks (internet, validated). */
internal fun online() {
    val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    // Capabilities are attached to activeNetwork only, so the network counts as online only for
    // code that asks about the active network.
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Waits (main looper idled meanwhile) until [done] holds, at most [seconds]. */
internal fun waitFor(seconds: Int = 20, done: () -> Boolean): Boolean {
    // The deadline is in wall-clock time, and multiplying by 1000L keeps the product a Long. With
    // the default of 20 the loop ends 20 000 ms after the call.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        if (done()) return true
        // Idling the main looper runs what was posted to it, so results delivered on the main
        // thread can appear. The 50 ms sleep gives background threads time between checks.
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
    // One last check after the deadline, so a condition that became true during the final sleep
    // still counts. False means it never held.
    return done()
}

/**
 * Signs the test's user out as the app's sign-out does (LogoutDialogClickListener): burn
 * countdowns and the account's relay listeners go, then the account, so the next test starts
 * without an account and nothing of this one's reacts to its sign-in.
 */
internal fun logoutAfterTest() {
    // Screens go first, so their collectors stop before the account data they watch is cleared.
    closeScreens()
    BurnCountdownManager.clearAll()
    AppContextHolder.clear()
    UserProfileManager.logout()
}

/**
 * Destroys the screens that the test left open, with their windows, as the system does with a
 * finished task. Robolectric keeps them: their collectors would go on changing old views in later
 * tests, and those frames can run in the next test's set-up, before its Application exists.
 */
internal fun closeScreens() {
    val monitor = ActivityLifecycleMonitorRegistry.getInstance()
    // Every activity in any stage except DESTROYED is destroyed, so resumed, paused and stopped
    // ones are treated alike, and already destroyed ones are not destroyed twice.
    Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }.forEach { activity ->
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity)
        // Only a decor view that is still attached is removed. removeViewImmediate detaches it at
        // once, so no later frame reaches it.
        activity.window?.peekDecorView()?.takeIf { it.isAttachedToWindow }?.let { activity.windowManager.removeViewImmediate(it) }
    }
}

/** What a relay connection heard: events by subscription, OKs, ends of stored events. */
internal class RelayEvents : NostrListener {
    /**
     * Copy-on-write lists, because callbacks may add from connection threads while the test thread
     * iterates them inside waitFor.
     */
    val events = CopyOnWriteArrayList<Pair<String, Event>>()
    val oks = CopyOnWriteArrayList<String>()
    val eose = CopyOnWriteArrayList<String>()
    override fun onOpen(relay: String, msg: String) {}
    override fun onClose(relay: String, reason: String) {}
    override fun onFailure(relay: String, subId: String?, reason: String?, error: Throwable?) {}
    override fun onClosed(relay: String, subId: String, reason: String) {}
    /**
     * Each event is kept with the id of the subscription that delivered it. Duplicates are kept as
     * they arrive.
     */
    override fun onEvent(subId: String, event: Event, relay: String) { events.add(subId to event) }
    override fun onEOSE(relay: String, subId: String) { eose.add(subId) }
    override fun onAuth(relay: String, challengeString: String) {}
    override fun onError(relay: String, msg: String, error: Throwable?) {}
    override fun onNotice(relay: String, msg: String) {}
    /**
     * Only the event id is recorded, whether success is true or false.
     */
    override fun onOk(relay: String, id: String, success: Boolean, msg: String) { oks.add(id) }
}
