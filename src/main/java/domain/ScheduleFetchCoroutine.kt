/*
 * Waits out the rest of the fetch interval, then fetches the domains again.
 */
package domain

import com.dortevo.swipsdk.config.ConfigManager
import com.dortevo.swipsdk.domain.DomainManager
import kotlinx.coroutines.delay

/**
 * Waits until the fetch frequency (seconds) has passed since the last fetch, then fetches the
 * domains again.
 */
internal suspend fun scheduleFetch(domainManager: DomainManager) {
    val elapsed = System.currentTimeMillis() - domainManager.fetchTimeStamp.get()
    // The delay is fetchFrequency × 1000 ms minus the time elapsed, floored at zero. For example,
    // a frequency of 300 s with 120,000 ms elapsed waits 180,000 ms; 400,000 ms elapsed waits 0
    // and fetches at once.
    delay((ConfigManager.fetchFrequency.get() * 1000L - elapsed).coerceAtLeast(0L))
    domainManager.fetchDomains()
}
