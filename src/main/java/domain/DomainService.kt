/*
 * Declares the domain currently in use and a suspend health check of one domain URL. The check's
 * two flags have defaults, so a caller can pass only the URL.
 */
package domain

/**
 * The interface that DomainHealthChecker.java shows (which has the suspend function in its compiled,
 * Continuation-taking shape that a Kotlin suspend override cannot implement): the domain in use,
 * and a health check of one domain.
 */
interface DomainService {
    /**
     * Returns the domain URL that is active now; reportProblematic compares a reported URL against
     * it.
     */
    fun getCurrentActiveDomain(): String

    /**
     * Performs a health check on the specified domain.
     *
     * @param domainUrl The domain to check.
     * @param reportByUser Whether the user reported the domain.
     * @param needRetry Whether a probe that failed for lack of connectivity is retried.
     */
    suspend fun domainHealthCheck(domainUrl: String, reportByUser: Boolean = false, needRetry: Boolean = true): Boolean
}
