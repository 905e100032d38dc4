package domain

import com.dortevo.swipsdk.api.model.SwipDomain

/**
 * The interface that DomainFailover.java shows (whose suspend function is in its compiled,
 * Continuation-taking shape): moving to the next domain, and reporting the failed ones.
 */
interface DomainReporter {
    /**
     * Finds the next active domain.
     */
    suspend fun findNextActiveDomain(): SwipDomain?

    fun reportProblematicDomainsToBE()
}
