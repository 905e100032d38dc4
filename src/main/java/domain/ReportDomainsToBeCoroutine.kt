/*
 * Sends the reachability reports for a DomainManager's domains. It takes the unreachable,
 * unreported URLs under the list's lock and sends them outside the lock. After a successful call,
 * it locks again to flag those entries as reported.
 */
package domain

import com.dortevo.swipsdk.domain.DomainManager
import logging.SdkLogger

/**
 * Sends the unreachable domains not reported yet to the SWIP API; once sent they are marked
 * reported and the report time is kept for the throttle.
 */
internal suspend fun reportDomainsToBe(domainManager: DomainManager) {
    with(domainManager) {
        // The filter builds a new list while holding the lock, so the network call below works on
        // a snapshot and does not hold the lock. For example, with A unreachable and unreported, B
        // reachable, and C unreachable but already reported, only A's URL is sent.
        val domainUrls = synchronized(domainList) {
            domainList.filter { !it.isReachable && !it.isReported }.map { it.domainUrl }
        }
        if (domainUrls.isEmpty()) return
        // On failure the function logs and returns before anything is flagged, so the same URLs
        // are picked up again on the next call.
        val result = authenticationHandler.safeApiCall { domainRepository.reportProblematicDomains(domainUrls) }
        result.exceptionOrNull()?.let {
            SdkLogger.error(message = "Report domains failed", cause = it)
            return
        }
        // The timestamp is set only after a successful call.
        reportTimeStamp.set(System.currentTimeMillis())
        synchronized(domainList) {
            for (i in domainList.indices) {
                if (domainList[i].domainUrl in domainUrls) {
                    // Entries are replaced through copy rather than changed in place. Every entry
                    // whose URL is in the sent list is flagged, including one added with the same
                    // URL during the call.
                    domainList[i] = domainList[i].copy(isReported = true)
                }
            }
        }
        SdkLogger.info("Reported domains => $domainUrls")
    }
}
