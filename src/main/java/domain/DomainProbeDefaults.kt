/*
 * Wraps DomainService.domainHealthCheck so callers may omit the flags, which default to fromUser
 * false and notifyRecovery true.
 */
package domain

suspend fun domainHealthCheck(
    domainProbeRepository: DomainService,
    domainUrl: String,
    fromUser: Boolean = false,
    notifyRecovery: Boolean = true,
) = domainProbeRepository.domainHealthCheck(domainUrl, fromUser, notifyRecovery)
