/*
 * Acts as a process-wide hub that fans relay callbacks out to registered listeners. Components
 * register a RelayEventListener under a string id through addListener or putListener, and
 * nostrListener forwards each NostrListener callback to every entry in subscriptions, routing
 * close, failure, error and notice messages all to onRelayError. Failure callbacks also reach
 * errorListeners, which are keyed by activity hashCode and dropped by ErrorListenerRemovalObserver
 * on destroy. Both maps are ConcurrentHashMap, so registration and removal can run while a
 * callback iterates them without a ConcurrentModificationException.
 */
package com.belvivia.moss.base.observer

import com.belvivia.moss.sdk.nostr.data.NostrListener
import com.belvivia.moss.sdk.nostr.model.Event

import java.util.concurrent.ConcurrentHashMap

import app.base.BaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MossNostrObservable {
    /**
     * String id for subscription
     * Subscription will be added when it needs to
     * check open events and removed when lifecycle is destroyed
     */
    val subscriptions = ConcurrentHashMap<String, RelayEventListener>()

    /**
     * Keyed by the registering activity's hashCode, so one activity holds at most one error
     * listener and a second call replaces the first.
     */
    val errorListeners = ConcurrentHashMap<Int, NostrErrorListener>()

    /**
     * Stores the listener at once but attaches the removal observer from a coroutine on the main
     * thread, since Lifecycle.addObserver has to be called there.
     */
    fun addNostrErrorListener(activity: BaseActivity<*, *>, listener: NostrErrorListener) {
        val key = activity.hashCode()
        errorListeners[key] = listener
        CoroutineScope(Dispatchers.Main).launch {
            activity.lifecycle.addObserver(ErrorListenerRemovalObserver())
        }
    }

    /**
     * public method for easily adding new listener
     */
    fun addListener(id: String, listener: RelayEventListener) {
        putListener(id, listener)
    }

    // Forwards relay callbacks to every registered listener
    val nostrListener = object : NostrListener {
        // Open callbacks are ignored.
        override fun onOpen(relay: String, msg: String) {}
        // A closed connection is reported to every listener as an error with an empty subscription
        // id.
        override fun onClose(relay: String, reason: String) {
            subscriptions.forEach {
                it.value.onRelayError(relay, reason, "")
            }
        }

        // A null reason becomes an empty string; subId is passed through as given and may be null.
        override fun onFailure(relay: String, subId: String?, reason: String?, error: Throwable?) {
            subscriptions.forEach {
                it.value.onRelayError(relay, reason ?: "", subId)
            }
            // Only failures are also sent to the per-activity error listeners.
            for (entry in errorListeners.entries) {
                entry.value.onRelayError(relay, reason ?: "", subId)
            }
        }

        // Listeners receive the reason with an empty string in place of subId.
        override fun onClosed(relay: String, subId: String, reason: String) {
            subscriptions.forEach {
                it.value.onRelayError(relay, reason, "")
            }
        }

        // Every event goes to every listener whatever its subId, so each listener has to check
        // subId itself to skip other subscriptions' events.
        override fun onEvent(subId: String, event: Event, relay: String) {
            subscriptions.forEach {
                it.value.onEvent(relay, event, subId)
            }
        }

        override fun onEOSE(relay: String, subId: String) {
            subscriptions.forEach {
                it.value.onEOSE(relay, subId)
            }
        }

        // Auth challenges are ignored.
        override fun onAuth(relay: String, challengeString: String) {
        }

        // The Throwable is not passed on; only relay and message reach listeners.
        override fun onError(relay: String, msg: String, error: Throwable?) {
            subscriptions.forEach {
                it.value.onRelayError(relay, msg, "")
            }

        }

        // Notices are forwarded as errors.
        override fun onNotice(relay: String, msg: String) {
            subscriptions.forEach {
                it.value.onRelayError(relay, msg, "")
            }
        }

        // Only the event id is forwarded; relay, success flag and message are not passed on.
        override fun onOk(relay: String, id: String, success: Boolean, msg: String) {
            subscriptions.forEach {
                it.value.onOk(id)
            }
        }

    }

    /**
     * put new [RelayEventListener] into subscriptions
     *
     */
    fun putListener(id: String, listener: RelayEventListener) {
        // Replaces any listener already stored under the same id.
        subscriptions[id] = listener
    }

    fun removeListener(id: String) {
        removeListenerById(id)
    }

    /**
     * Removing listener should be used when
     * the owner's lifecycle is destroyed
     *
     */
    fun removeListenerById(id: String) {
        // Scans every entry and removes the one whose key equals id; removing during iteration is
        // allowed on ConcurrentHashMap, and an unknown id leaves the map unchanged.
        subscriptions.forEach { entry ->
            if (entry.key == id) {
                subscriptions.remove(id)
            }
        }
    }


}
