/*
 * execute times one health call. Any HTTP answer gives a result with latency and end time, and a
 * non-2xx answer is marked unreachable with its code. Any exception gives an unreachable result
 * with no latency.
 */
package repositories

import app.network.NetworkClients
import com.dortevo.swipsdk.api.model.DomainProbeResponse
import com.dortevo.swipsdk.util.exception.toProbeException

/**
 * One probe of [domainUrl]'s health endpoint: reachable on a 2xx answer, with the time the call
 * took; a failed call is classified by toProbeException.
 */
class DomainHealthCheckAction(private val domainUrl: String) {

    suspend fun execute(): DomainProbeResponse {
        val start = System.currentTimeMillis()
        return try {
            val response = NetworkClients.createProbe(domainUrl).checkApiHealth()
            val end = System.currentTimeMillis()
            // For example, a start of 1000 and an end of 1250 give latencyMs 250, and a 503 answer
            // gives isReachable false with the message HTTP 503.
            DomainProbeResponse(
                domainUrl = domainUrl,
                isReachable = response.isSuccessful,
                latencyMs = end - start,
                exceptionMessage = if (response.isSuccessful) null else "HTTP ${response.code()}",
                probeTimestamp = end,
            )
        } catch (e: Exception) {
            // The exception is mapped to the type and message stored in the result.
            val probeException = e.toProbeException()
            DomainProbeResponse(
                domainUrl = domainUrl,
                isReachable = false,
                latencyMs = null,
                exceptionType = probeException.type,
                exceptionMessage = probeException.message,
                probeTimestamp = System.currentTimeMillis(),
            )
        }
    }
}
