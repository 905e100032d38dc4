/*
 * Chooses which configured base domain to probe and keeps per-domain failure counts in file-level
 * state that its functions share. probeDomains first health-checks the current base URL
 * synchronously. Only if that check fails or throws does it pick a domain and send an asynchronous
 * request, whose result goes to RetryingCallback. recordFailure counts a failure against a domain.
 * When that domain reaches 5, it advances the index, or, once every domain has reached 5, it
 * resets the state and calls failureCallback.
 */
package com.belvivia.moss.proxy

import com.belvivia.moss.base.manager.RelaySyncManager
import activitytracker.AppConfig
import okhttp3.Request
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Index into the sorted keys of failureCounts, not into the domains list; -1 means no domain is
 * chosen.
 */
private var currentIndex = -1
/**
 * Keys stay sorted, so with domains [b, a] the index of a is 0 and the index of b is 1.
 */
private val failureCounts = ConcurrentSkipListMap<String, Int>()

// Picks the domain to probe next, moving past one that has failed 5 or more times
private fun pickDomain(domains: List<String>): String {
    val domain = if (currentIndex >= 0 && failureCounts.isNotEmpty()) {
        val d = failureCounts.keys.elementAt(currentIndex)
        if ((failureCounts[d] ?: 0) >= 5) {
            // Wraps to 0 after the last key; the key then returned is not checked against the
            // limit.
            currentIndex = if (currentIndex + 1 < failureCounts.size && currentIndex + 1 >= 0) currentIndex + 1 else 0
            failureCounts.keys.elementAt(currentIndex)
        } else {
            d
        }
    } else {
        if (failureCounts.isEmpty()) {
            domains.forEach { failureCounts[it] = 0 }
        }
        val d = domains.random()
        currentIndex = failureCounts.keys.indexOf(d)
        d
    }
    return domain
}

fun probeDomains(
    successCallback: DomainPollingCallback,
    failureCallback: () -> Any?,
) {
    busy = true
    var pollingDomain: String? = null

    val domains = EnvConfigManager.loadEnvConfig()?.baseDomains
    if (domains != null) {
        // First try the node currently being used
        val picked = try {
            val req = Request.Builder().url("${AppConfig.baseUrl()}/health").build()
            RelaySyncManager.httpClient.newCall(req).execute().use {
                // A healthy current node gives null, so the state is reset and failureCallback
                // runs below.
                if (!it.isSuccessful) pickDomain(domains) else null
            }
        } catch (e: Exception) {
            pickDomain(domains)
        }
        if (picked != null) {
            pollingDomain = picked
        } else {
            currentIndex = -1
            failureCounts.clear()
        }
    } else {
        currentIndex = -1
        failureCounts.clear()
    }
    if (pollingDomain == null) {
        failureCallback.invoke()
        busy = false
        return
    }
    // Probed over HTTPS at the domain root (or the scheme the domain carries); the result goes to
    // RetryingCallback.
    val req = Request.Builder().url(AppConfig.httpUrl(pollingDomain)).build()
    RelaySyncManager.httpClient.newCall(req)
        .enqueue(RetryingCallback(pollingDomain, failureCallback, successCallback))
}

fun recordFailure(domain: String, failureCallback: () -> Any?) {
    val count = (failureCounts[domain] ?: 0) + 1
    failureCounts[domain] = count
    // With keys a and b, a reaching 5 while b has 2 moves currentIndex from 0 to 1, so pickDomain
    // then returns b.
    if ((failureCounts[domain] ?: 0) >= 5) {
        var breakIt = false
        if (!failureCounts.isEmpty()) {
            for (entry in failureCounts) {
                if (entry.value < 5) {
                    currentIndex = if (currentIndex + 1 < failureCounts.size && currentIndex + 1 >= 0) currentIndex + 1 else 0
                    breakIt = true
                    break
                }
            }
        }
        // Every domain has failed 5 or more times
        if (!breakIt) {
            currentIndex = -1
            failureCounts.clear()
            busy = false
            failureCallback.invoke()
        }
    }
}

var busy = false
