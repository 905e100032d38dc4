/*
 * Holds one registry of waiting relay listeners for the whole process, safe for concurrent access;
 * putting a listener under an existing (kind, owner) key replaces the earlier one.
 */
package com.belvivia.moss.base.observer

import java.util.concurrent.ConcurrentHashMap

/**
 * Listeners waiting for relay answers, keyed by (event kind, owner id); the login subscription
 * forwards matching events to them.
 */
object PendingRequests {
    val requests = ConcurrentHashMap<Pair<Int, String>, RelayEventListener>()
}
