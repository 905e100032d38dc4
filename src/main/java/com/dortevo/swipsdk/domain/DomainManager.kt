/*
 * Keeps a shared list of candidate domains and chooses the active one: the first entry that is
 * reachable, not reported and passes a health check. The choice is stored in currentActiveDomain,
 * persisted under "current_available_domain" and announced through the SDK's event listener. When
 * no entry qualifies, the manager fetches domains at once or schedules a later fetch, depending on
 * how old fetchTimeStamp is. Probing, fetching and reporting are done by top-level functions that
 * receive this manager, so they share its timestamps and domain list.
 */
package com.dortevo.swipsdk.domain

import app.swip.SwipSdkHolder
import auth.AuthProvider
import com.dortevo.swipsdk.api.model.Domain
import com.dortevo.swipsdk.api.model.SwipDomain
import com.dortevo.swipsdk.auth.AuthManager
import com.dortevo.swipsdk.util.exception.NoAvailableDomainException
import com.dortevo.swipsdk.util.exception.errorHandle
import domain.DomainReporter
import domain.DomainService
import domain.DomainUpdateListener
import domain.probeDomain
import domain.refreshDomains
import domain.reportDomainsToBe
import domain.reportProblematic
import domain.scheduleFetch
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.SdkLogger as Logger
import repositories.DomainRepository
import repositories.ProbeRepository
import util.SharedPreferencesManager

internal class DomainManager constructor(
    private val coroutineContext: CoroutineContext,
    val domainRepository: DomainRepository,
    val probeRepository: ProbeRepository,
    private val domainUpdateListener: DomainUpdateListener,
    val authenticationHandler: AuthProvider,
    private val clientIdentifier: String,
    private val sharedPreferencesManager: SharedPreferencesManager
): DomainService, DomainReporter {
    /**
     * Both timestamps start at 0, so the first age checks in handleNoAvailableDomain and
     * reportProblematicDomainsToBE always pass.
     */
    val fetchTimeStamp: AtomicLong = AtomicLong(0)
    val reportTimeStamp: AtomicLong = AtomicLong(0)
    internal val currentActiveDomain: AtomicReference<String> = AtomicReference("")
    private var fetchDomainJob: Job? = null
    /**
     * The list is synchronized per call, but find iterates it, so callers lock the list by hand
     * while searching or adding.
     */
    val domainList: MutableList<SwipDomain> = Collections.synchronizedList(mutableListOf<SwipDomain>())

    suspend fun findAndUpdateNextActiveDomain() {
        val nextActiveDomain = findNextActiveDomain()
        nextActiveDomain?.let {
            updateCurrentDomain(Result.success(it.domainUrl))
        } ?: run {
            handleNoAvailableDomain()
        }
    }

    /**
     * In the case of no available domain, if the fetch time stamp is older than 9 mins, we will immediately trigger the fetch domain,
     * else we schedule the next fetch
     */
    fun handleNoAvailableDomain() {
        // Example: with the last fetch 4 minutes ago, 240000 is less than 540000 ms, so a fetch is
        // scheduled and a failure is published. The immediate-fetch path leaves
        // currentActiveDomain unchanged.
        if (System.currentTimeMillis() - fetchTimeStamp.get() >= 9 * 60 * 1000) {
            fetchDomains()
            return
        }
        scheduleFetchDomains()
        updateCurrentDomain(Result.failure(NoAvailableDomainException()))
    }

    private fun scheduleFetchDomains() {
        // Cancelling the previous job keeps at most one fetch scheduled from here.
        fetchDomainJob?.cancel()
        fetchDomainJob = CoroutineScope(coroutineContext).launch {
            scheduleFetch(this@DomainManager)
        }
    }

    suspend fun scheduleRetry(domainUrl: String, reportByUser: Boolean): Boolean {
        // The check runs after a fixed wait of ten seconds.
        delay(10000)
        return domainHealthCheck(domainUrl, reportByUser)
    }

    private fun updateCurrentDomain(result: Result<String>) {
        if (result.isSuccess) {
            val domainUrl = result.getOrThrow()
            currentActiveDomain.set(domainUrl)
            sharedPreferencesManager.putString("current_available_domain", domainUrl)
            val dateTime = System.currentTimeMillis()
            Logger.debug("Available domain updated => $domainUrl @ $dateTime by ${AuthManager.userId.get()}")
            (domainUpdateListener as SwipSdkHolder).sdk.swipEventListener.onDomainUpdated(Domain(domainUrl))
        }

        result.exceptionOrNull()?.let {
            currentActiveDomain.set("")
            sharedPreferencesManager.removeString("current_available_domain")
            // The active domain is cleared and the cached value removed. A new
            // NoAvailableDomainException is reported whatever the failure's own cause was.
            NoAvailableDomainException().errorHandle((domainUpdateListener as SwipSdkHolder).sdk.swipEventListener)
        }
    }

    override suspend fun domainHealthCheck(domainUrl: String, reportByUser: Boolean, needRetry: Boolean): Boolean {
        // Runs probeDomain on the manager's context and suspends the caller until it returns.
        return withContext(coroutineContext) {
            probeDomain(this@DomainManager, domainUrl, reportByUser, needRetry)
        }
    }

    /**
     * Try fetching domains
     */
    fun fetchDomains() {
        CoroutineScope(coroutineContext).launch {
            refreshDomains(this@DomainManager)
        }
    }

    override suspend fun findNextActiveDomain(): SwipDomain? {
        while (true) {
            // The lock is held only during the search, so the network health check runs while the
            // list is unlocked. The loop ends only when no entry matches or a check passes.
            val domain = synchronized(domainList) {
                domainList.find { it.isReachable && !it.isReported }
            } ?: break
            if (domainHealthCheck(domain.domainUrl)) {
                return domain
            }
        }
        return null
    }

    override fun getCurrentActiveDomain(): String {
        return currentActiveDomain.get()
    }

    fun reportProblematicDomain(domainUrl: String) {
        CoroutineScope(coroutineContext).launch {
            reportProblematic(this@DomainManager, domainUrl)
        }
    }

    override fun reportProblematicDomainsToBE() {
        // Calls within five minutes (300000 ms) of reportTimeStamp return without reporting. This
        // method only reads the timestamp.
        if (System.currentTimeMillis() - reportTimeStamp.get() < 300000L) {
            return
        }
        CoroutineScope(coroutineContext).launch {
            reportDomainsToBe(this@DomainManager)
        }
    }

    /**
     * Checks if there is a cached current active domain stored in SharedPreferences,
     * if so adds it to the domain list and runs a health check on it
     */
    suspend fun verifyCachedDomainHealthCheck() {
        val cachedDomainUrl = sharedPreferencesManager.getString("current_available_domain")
        if (cachedDomainUrl.isNullOrBlank()) {
            return
        }
        synchronized(domainList) {
            // The cached URL is added even if it is already in the list or fails the check below.
            // When the check fails, the current domain is left as it was.
            domainList.add(SwipDomain(cachedDomainUrl, isReachable = true, isReported = false))
        }
        if (domainHealthCheck(cachedDomainUrl, needRetry = false)) {
            val dateTime = System.currentTimeMillis()
            Logger.info("Verify cached domain => $cachedDomainUrl @ $dateTime by ${AuthManager.userId.get()}")
            updateCurrentDomain(Result.success(cachedDomainUrl))
        }
    }
}
