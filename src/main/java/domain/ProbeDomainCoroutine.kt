/*
 * Probes one domain's health, records the outcome on the matching entry of the manager's shared
 * domainList, and returns whether the domain is reachable. The probe runs first, outside any lock.
 * The lookup and the rewrite then happen together under a lock on domainList, and entries are
 * replaced with copies instead of being changed in place. A failure caused by no internet
 * connection only refreshes the probe timestamp. When notifyRecovery is set, that case defers to
 * scheduleRetry, whose result becomes the return value. Any other failure marks the entry
 * unreachable.
 */
package domain

import com.dortevo.swipsdk.auth.AuthManager
import com.dortevo.swipsdk.domain.DomainManager
import com.dortevo.swipsdk.util.exception.DomainProbeExceptionType
import logging.SdkLogger

internal suspend fun probeDomain(
    domainManager: DomainManager,
    domainUrl: String,
    fromUser: Boolean,
    notifyRecovery: Boolean,
): Boolean {
    with(domainManager) {
        // Only the URL reaches the probe; fromUser and notifyRecovery affect just the bookkeeping
        // below.
        val probeResponse =
            probeRepository.domainHealthCheck(
                domainUrl,
            )

        // Stays -1 when the URL is not in domainList, so nothing is updated but the probe result
        // is still returned.
        var domainIndex = -1
        // Set inside the lock but acted on after it, because the suspending scheduleRetry cannot
        // be called from within a synchronized block.
        var shouldRetry = false
        synchronized(domainList) {
            for (i in domainList.indices) {
                // The first entry with a matching URL wins, so only that entry of any duplicates
                // is updated.
                if (domainList[i].domainUrl == domainUrl) {
                    domainIndex = i
                    break
                }
            }

            if (domainIndex >= 0) {
                // This check must come before the plain unreachable branch; otherwise a lost
                // connection would mark the domain itself unreachable.
                if (!probeResponse.isReachable &&
                    probeResponse.exceptionType == DomainProbeExceptionType.NO_INTERNET_CONNECTION
                ) {
                    val probeCheckTime = System.currentTimeMillis()
                    val currentUserId = AuthManager.userId.get()
                    SdkLogger.debug(
                        "Probing domain with no internet connection => $domainUrl @ $probeCheckTime by $currentUserId",
                    )
                    // isReachable is left as it was, so a missing connection does not count
                    // against the domain.
                    domainList[domainIndex] =
                        domainList[domainIndex].copy(
                            probeTimeStamp = probeResponse.probeTimestamp,
                        )
                    // Without notifyRecovery, the false reachability from the probe is returned
                    // directly.
                    if (notifyRecovery) {
                        shouldRetry = true
                    }
                } else if (!probeResponse.isReachable) {
                    if (fromUser) {
                        val probeFailedTime = System.currentTimeMillis()

                        val currentUserId = AuthManager.userId.get()
                        SdkLogger.debug(
                            "User report unreachable domain => $domainUrl @ $probeFailedTime by $currentUserId",
                        )
                    } else {
                        val probeFailedTime = System.currentTimeMillis()
                        val currentUserId = AuthManager.userId.get()
                        SdkLogger.debug(
                            "Unreachable domain detected => $domainUrl @ $probeFailedTime by $currentUserId",
                        )
                    }
                    // The timestamp from the probe response is stored, not the local time that was
                    // logged.
                    domainList[domainIndex] =
                        domainList[domainIndex].copy(
                            isReachable = false,
                            probeTimeStamp = probeResponse.probeTimestamp,
                        )
                } else {
                    if (fromUser) {
                        val probeSuccessTime = System.currentTimeMillis()
                        val currentUserId = AuthManager.userId.get()
                        SdkLogger.debug(
                            "User report reachable domain => $domainUrl @ $probeSuccessTime by $currentUserId",
                        )
                        domainList[domainIndex] =
                            domainList[domainIndex].copy(
                                isReachable = false,
                                probeTimeStamp = probeResponse.probeTimestamp,
                            )
                    } else {
                        // A probe that succeeds without a user report only refreshes the timestamp
                        // and leaves isReachable as it was.
                        domainList[domainIndex] =
                            domainList[domainIndex].copy(
                                probeTimeStamp = probeResponse.probeTimestamp,
                            )
                    }
                }
            }
        }

        return if (shouldRetry) {
            // probe request failed due to no internet connection, scheduling retry
            scheduleRetry(domainUrl, fromUser)
        } else {
            probeResponse.isReachable
        }
    }
}
