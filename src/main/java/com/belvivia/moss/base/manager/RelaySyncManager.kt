/*
 * Keeps relay sync going. If the Nostr client is alive, it sends a keepalive; if not, it re-runs
 * the current user's login subscriptions. fetchOnce also checks the domain's health before it logs
 * in again. startFetching runs one fetch at once on IO and schedules a unique periodic WorkManager
 * job, whose worker repeats the same steps without the health check. checkDomainHealth sends a
 * blocking GET to domain/health and calls AppConfig's domain switch callback on any failure.
 */
package com.belvivia.moss.base.manager

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object RelaySyncManager {

    /**
     * Holds the last fetch started by startFetching so a new call can cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * callTimeout bounds the whole call, connect and read included, to 5 seconds.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(5, TimeUnit.SECONDS)
        .build()

    suspend fun fetchOnce() {
        Log.d("RelayForegroundService", "fetchData...")

        // When the connection is alive, there is no health check and no re-login.
        if (NostrClient.isAlive()) {
            NostrClient.sendKeep()
            return
        }

        checkDomainHealth()

        val currentUser = UserManager.currentUser
        // Without a logged-in user, only the health check runs.
        if (currentUser == null) return

        SubscriptionManager.onUserLogin(currentUser)
    }

    fun startFetching() {
        Log.d("RelayForegroundService", "startFetching...")

        // Cancellation is cooperative; a health request already running is not interrupted.
        fetchJob?.cancel()

        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            fetchOnce()
        }

        try {
            schedulePeriodicFetch()
        } catch (e: Exception) {
            L.e(e)
            try {
                val config = Configuration.Builder().build()
                WorkManager.initialize(AppConfig.application, config)
                schedulePeriodicFetch()
            } catch (e1: Exception) {
                L.e(e1)
            }
        }
    }

    private fun schedulePeriodicFetch() {
        // 15 minutes is WorkManager's minimum periodic interval.
        val fetchRequest = PeriodicWorkRequestBuilder<RelayWorker>(15, TimeUnit.MINUTES).build()
        WorkManager.getInstance(AppConfig.application).enqueueUniquePeriodicWork(
            "relay-fetch-work",
            ExistingPeriodicWorkPolicy.KEEP,
            fetchRequest
        )
    }

    fun checkDomainHealth() {
        // When offline, there is no request and no domain switch.
        if (!NetworkUtils.checkNetworkConnected()) {
            return
        }

        val domain = AppConfig.domain
        try {
            L.d("relay fetchData domain")

            val request = Request.Builder()
                .url("$domain/health")
                .build()

            // use closes the response, whatever the status.
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    L.e("relay fetchData domain: $domain failed: ${response.code}--${response.message}")
                    // Any status outside 200–299 passes the failing domain to the callback; a null
                    // callback does nothing.
                    AppConfig.domainSwitchCallback?.invoke(domain)
                }
            }
        } catch (e: Exception) {
            L.e("relay fetchData domain: $domain failed: ${e.message}")
            // Timeouts and network errors also trigger the switch.
            AppConfig.domainSwitchCallback?.invoke(domain)
        }
    }

    class RelayWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {

        override suspend fun doWork(): Result {
            Log.d("RelayWorker", "Running periodic fetch task...")

            if (NostrClient.isAlive()) {
                NostrClient.sendKeep()
            } else {
                val currentUser = UserManager.currentUser
                if (currentUser != null) {
                    SubscriptionManager.onUserLogin(currentUser)
                }
            }
            // Returns success on both paths, so WorkManager waits for the next period and does not
            // retry.
            return Result.success()
        }
    }
}
