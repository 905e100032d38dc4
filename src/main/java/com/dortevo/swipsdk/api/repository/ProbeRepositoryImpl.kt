/*
 * Runs a DomainHealthCheckAction for one domain URL on the injected coroutine context and returns
 * its probe response.
 */
package com.dortevo.swipsdk.api.repository

import com.dortevo.swipsdk.api.model.DomainProbeResponse
import kotlinx.coroutines.withContext
import repositories.DomainHealthCheckAction
import repositories.ProbeRepository
import kotlin.coroutines.CoroutineContext

class ProbeRepositoryImpl(private val coroutineContext: CoroutineContext) : ProbeRepository {
    override suspend fun domainHealthCheck(domainUrl: String): DomainProbeResponse {
        // withContext runs the check on the given context, and any exception from execute
        // propagates to the caller.
        return withContext(coroutineContext) {
            DomainHealthCheckAction(domainUrl = domainUrl).execute()
        }
    }
}
