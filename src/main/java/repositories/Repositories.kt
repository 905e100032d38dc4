/*
 * Declares the SDK's suspend data sources for auth, config, domains and probing. All but probing
 * wrap their answer in Result, so failures come back as values. Probing always returns a
 * DomainProbeResponse, and a failure shows inside it.
 */
package repositories

import com.dortevo.swipsdk.api.model.ConfigResponse
import com.dortevo.swipsdk.api.model.DeviceInfo
import com.dortevo.swipsdk.api.model.DomainProbeResponse
import com.dortevo.swipsdk.api.model.SwipDomain

/** Gets an access token for the client from the SWIP API. */
interface AuthRepository {
    /**
     * On success the Result holds the token string.
     */
    suspend fun auth(apiKey: String, clientId: String, deviceInfo: DeviceInfo): Result<String>
}

/** Reads the remote config (base URLs and frequencies) of the environment. */
interface ConfigRepository {
    suspend fun getConfig(): Result<ConfigResponse>
}

/** Fetches the domain list and reports problematic domains back. */
interface DomainRepository {
    suspend fun fetchDomains(): Result<List<SwipDomain>>

    suspend fun reportProblematicDomains(domainUrls: List<String>): Result<Unit>
}

/** Probes one domain's health endpoint. */
interface ProbeRepository {
    suspend fun domainHealthCheck(domainUrl: String): DomainProbeResponse
}
