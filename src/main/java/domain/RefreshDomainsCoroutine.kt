/*
 * Fetches the latest domains through authenticationHandler.safeApiCall and merges any new ones
 * into the shared domainList. After the merge, it picks an active domain if none is set. The fetch
 * timestamp is updated on both success and failure.
 */
package domain

import com.dortevo.swipsdk.domain.DomainManager
import logging.LogLevel
import logging.SdkLogger

internal suspend fun refreshDomains(domainManager: DomainManager) {
    with(domainManager) {
        val latestDomains = authenticationHandler.safeApiCall { domainRepository.fetchDomains() }
        latestDomains.exceptionOrNull()?.let {
            SdkLogger.error(message = "Fetch domains failed", cause = it)
            fetchTimeStamp.set(System.currentTimeMillis())
            // On failure, the no-domain handler is triggered only when there is no active domain;
            // an existing one is kept.
            if (currentActiveDomain.get().isEmpty()) {
                handleNoAvailableDomain()
            }
            return
        }
        val domains = latestDomains.getOrThrow()
        SdkLogger.log(null, LogLevel.WARN, "Fetch domains success", null)
        fetchTimeStamp.set(System.currentTimeMillis())
        // Same lock as the probe code, so merging never interleaves with a probe's lookup and
        // rewrite.
        synchronized(domainList) {
            // add newly fetched domains to the domainList collection
            domains.forEach {
                // Only URLs not already present are added, so existing entries keep their probe
                // state.
                if (domainList.isEmpty() ||
                    domainList.none { existingDomain ->
                        it.domainUrl == existingDomain.domainUrl
                    }
                ) {
                    domainList += it
                }
            }
        }
        if (currentActiveDomain.get().isEmpty()) {
            findAndUpdateNextActiveDomain()
        }
    }
}
