/*
 * Keeps one answer to whether the device is online, fed by the system's default-network callback
 * and read through getState, getFlow or listeners. Each of those three entry points registers the
 * callback once through ensureRegistered; unregistering a listener does not. update is the only
 * writer of state and the only caller of listeners, while the flow is also seeded directly at
 * registration.
 */
package com.belvivia.moss.sdk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import activitytracker.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether the device is online, from ConnectivityManager: asked directly, as a flow, and as
 * callbacks to listeners when it changes. The system callback is registered on first use.
 */
object NetworkUtils {
    interface OnNetworkStatusChangedListener {
        fun onDisconnected()
        fun onConnected()
    }

    private val listeners = CopyOnWriteArrayList<OnNetworkStatusChangedListener>()
    private val connected = MutableStateFlow(false)

    /** "PENDING" until the system has reported once, then "CONNECTED" or "DISCONNECTED". */
    @Volatile
    private var state = "PENDING"

    @Volatile
    private var registered = false

    private fun manager(): ConnectivityManager? =
        AppConfig.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * The unlocked read skips the lock once done; registered is set before the attempt, so a
     * failed registration is not tried again.
     */
    private fun ensureRegistered() {
        if (registered) return
        synchronized(this) {
            if (registered) return
            registered = true
            try {
                manager()?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) = update(true)
                    // Losing one network may leave another as the default, so the device is
                    // checked again rather than taken as offline.
                    override fun onLost(network: Network) = update(checkNetworkConnected())
                })
            } catch (e: Exception) {
                L.e(e)
            }
            // Seeds the flow with the present answer; state stays "PENDING" until the first
            // callback reaches update.
            connected.value = checkNetworkConnected()
        }
    }

    private fun update(isConnected: Boolean) {
        // The first report always counts as a change: with the flow already true from seeding, a
        // first onAvailable still gives each listener one onConnected.
        val changed = state == "PENDING" || connected.value != isConnected
        state = if (isConnected) "CONNECTED" else "DISCONNECTED"
        connected.value = isConnected
        if (changed) {
            listeners.forEach { if (isConnected) it.onConnected() else it.onDisconnected() }
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun checkNetworkConnected(): Boolean {
        val manager = try {
            manager()
        } catch (e: Exception) {
            null
        } ?: return false
        // Capabilities of the active network decide when there are any; otherwise the older
        // NetworkInfo check is used.
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        if (capabilities != null) {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun getState(): String {
        ensureRegistered()
        return state
    }

    /** Whether the device is online, updated as it changes. */
    @JvmStatic
    fun getFlow(): StateFlow<Boolean> {
        ensureRegistered()
        return connected
    }

    @JvmStatic
    fun registerNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener) {
        ensureRegistered()
        // addIfAbsent keeps a listener from being called twice per change; the copy-on-write list
        // lets update iterate while listeners are added or removed.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregisterNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener) {
        listeners.remove(listener)
    }
}
