/*
 * Handles a user's report of one domain URL: it runs a user-reported health check, switches
 * domains if the reported one is in use, then reports the failed domains.
 */
package domain

import com.dortevo.swipsdk.domain.DomainManager

/**
 * A domain the user reported: it is probed as a user report (which marks it unreachable); when it
 * is the one in use the next domain is chosen, and the failed domains are reported.
 */
internal suspend fun reportProblematic(domainManager: DomainManager, domainUrl: String) {
    with(domainManager) {
        // The Boolean result of the check is not used here.
        domainHealthCheck(domainUrl, reportByUser = true)
        // Only a report about the active domain triggers a switch; reporting to the backend below
        // runs in every case.
        if (domainUrl == getCurrentActiveDomain()) {
            findAndUpdateNextActiveDomain()
        }
        reportProblematicDomainsToBE()
    }
}
