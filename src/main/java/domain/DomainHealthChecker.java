package domain;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style methods take the caller's Continuation and return either a result or a suspension
 * marker.
 */
public interface DomainHealthChecker {
    String getCurrentActiveDomain();

    /**
     * Performs a health check on the specified domain.
     *
     * @param domain The domain to check.
     */
    Object domainHealthCheck(String domain, boolean active, boolean singleCheck, Continuation $cont);
}
