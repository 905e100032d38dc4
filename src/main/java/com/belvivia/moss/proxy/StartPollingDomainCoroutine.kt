/*
 * Probes domains every three seconds while the scope is active. A failed probe, a handled success
 * or any thrown exception cancels the scope, which ends the loop.
 */
package com.belvivia.moss.proxy

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.startPollingDomain(version: Long) {
    while (this.isActive) {
        try {
            probeDomains(
                successCallback = DomainPollingCallback(this, version),
                failureCallback = { this.cancel() }
            )
            delay(3000)
        } catch (e: Exception) {
            L.e(e)
            this.cancel()
        }
    }
}
