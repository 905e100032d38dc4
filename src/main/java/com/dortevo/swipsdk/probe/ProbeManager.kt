/*
 * Runs a repeating health check on the current active domain and forwards each result to a
 * ProbeHandler. Construction starts the loop, and an AtomicBoolean keeps later starts from
 * launching a second loop until stopProbing clears it and cancels the job.
 */
package com.dortevo.swipsdk.probe

import domain.DomainService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.logMessage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

internal class ProbeManager(
    private val coroutineContext: CoroutineContext,
    private val domainHealthHandler: DomainService,
    private val probeHandler: ProbeHandler
) {

    private var healthCheckJob: Job? = null
    val TAG = "ProbeManager"
    private val isProbing = AtomicBoolean(false)


    init {
        startProbingLoop()
    }
    private suspend fun probing() {
        val currentDomain = domainHealthHandler.getCurrentActiveDomain()
        // An empty domain skips this round without calling either handler.
        if (currentDomain.isEmpty()) return

        logMessage(4, TAG, "=======================START PROBING========================")

        val isHealthy = domainHealthHandler.domainHealthCheck(currentDomain)

        logMessage(4, TAG, "========================STOP PROBING========================")

        if (isHealthy) {
            probeHandler.onProbeSuccess(currentDomain)
        } else {
            probeHandler.onProbeFailure(currentDomain)
        }
    }

    fun startProbingLoop() {
        // Because of getAndSet, only the first of any repeated or concurrent starts launches a
        // loop; the others return early.
        if (isProbing.getAndSet(true)) return

        healthCheckJob?.cancel()
        healthCheckJob = CoroutineScope(
            coroutineContext
        ).launch {
            // The first probe runs immediately, before any delay.
            probing()
            // Re-probe every two minutes
            while (true) {
                delay(120_000L)
                probing()
            }
        }
    }

    fun stopProbing() {
        // Clearing the flag lets a later startProbingLoop launch a fresh job.
        isProbing.set(false)
        healthCheckJob?.cancel()
        healthCheckJob = null
    }
}
