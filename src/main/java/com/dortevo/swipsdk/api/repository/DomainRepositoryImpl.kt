/*
 * Fetches the domain list from the SWIP API and reports failing domains back to it. Both calls go
 * through the ApiInterface created from NetworkClients.probeRetrofit and send the shared
 * AuthManager.authToken. Each method runs inside runCatching, so any thrown error comes back as a
 * failed Result. Failures are raised as SwipInternalException, typed by cause: AUTH_EXCEPTION for
 * HTTP 401, EMPTY_RESPONSE_EXCEPTION for a missing body or domain list, and API_EXCEPTION
 * otherwise.
 */
package com.dortevo.swipsdk.api.repository

import com.dortevo.swipsdk.api.ApiInterface
import com.dortevo.swipsdk.api.model.ReportRequest
import com.dortevo.swipsdk.api.model.SwipDomain
import com.dortevo.swipsdk.auth.AuthManager
import com.dortevo.swipsdk.util.exception.NotInitializedException
import com.dortevo.swipsdk.util.exception.SwipInternalException
import com.dortevo.swipsdk.util.exception.SwipInternalExceptionType
import app.network.NetworkClients
import logging.LogLevel
import logging.SdkLogger
import java.net.HttpURLConnection
import java.time.Instant
import repositories.DomainRepository

/*
* DomainRepositoryImpl is responsible for fetching the domains from the server as well as
* reporting problematic domains back to the server.
*
* This is done through SWIP's API.
*/
class DomainRepositoryImpl : DomainRepository {
    override suspend fun fetchDomains(): Result<List<SwipDomain>> {
        return runCatching {
            // Any exception from building or calling the API is rewrapped here as an API_EXCEPTION
            // carrying the original message, including the NotInitializedException thrown when
            // probeRetrofit is null.
            val response = try {
                NetworkClients.probeRetrofit?.create(ApiInterface::class.java)?.getDomains(
                    apiToken = AuthManager.authToken.get()
                ) ?: run {
                    SdkLogger.log(type = LogLevel.FATAl, msg = "Api Retrofit is not initialized")
                    throw NotInitializedException()
                }
            } catch (e: Exception)
            {
                throw SwipInternalException(message = "API FAIL => ${e.message}", type = SwipInternalExceptionType.API_EXCEPTION)
            }

            val url = response.raw().request.url
            val code = response.raw().code
            // A 401 becomes AUTH_EXCEPTION, and any other non-2xx code such as 500 becomes
            // API_EXCEPTION; both messages include the request URL and code.
            if (!response.isSuccessful) {
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) throw SwipInternalException(message = "API FAIL => $url($code)", type = SwipInternalExceptionType.AUTH_EXCEPTION)
                else throw SwipInternalException(message = "API FAIL => $url($code)", type = SwipInternalExceptionType.API_EXCEPTION)
            }
            val body = response.body()
            val data = body?.domains
            // An empty domain list passes this check and yields an empty successful Result.
            if (body == null || data == null) {
                throw SwipInternalException(message = "API EMPTY => $url($code)", type = SwipInternalExceptionType.EMPTY_RESPONSE_EXCEPTION)
            }

            data.map { domain ->
                SwipDomain(
                    domainUrl = domain,
                    fetchTimeStamp = body.timestamp?.let {
                        try {
                            Instant.parse(it).toEpochMilli()
                        } catch (e: Exception) {
                            Instant.now().toEpochMilli()
                        }
                    } ?: Instant.now().toEpochMilli(),
                    probeTimeStamp = Instant.now().toEpochMilli(), 
                    isReachable = true, 
                    isReported = false
                )
            }
        }
    }

    /**
     * Sends domainUrls in one ReportRequest; the response body is ignored, so any 2xx status
     * yields success.
     */
    override suspend fun reportProblematicDomains(domainUrls: List<String>): Result<Unit> {
        return runCatching {
            val response = try {
                NetworkClients.probeRetrofit?.create(ApiInterface::class.java)?.sendReport(
                    apiToken = AuthManager.authToken.get(),
                    reportRequest = ReportRequest(domainUrls)
                ) ?: run {
                    SdkLogger.log(type = LogLevel.FATAl, msg = "Api Retrofit is not initialized")
                    throw NotInitializedException()
                }
            }catch (e: Exception)
            {
                throw SwipInternalException(message = "API FAIL => ${e.message}", type = SwipInternalExceptionType.API_EXCEPTION)
            }

            val url = response.raw().request.url
            val code = response.raw().code
            if (!response.isSuccessful) {
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) throw SwipInternalException(message = "API FAIL => $url($code)", type = SwipInternalExceptionType.AUTH_EXCEPTION)
                else throw SwipInternalException(message = "API FAIL => $url($code)", type = SwipInternalExceptionType.API_EXCEPTION)
            }
        }
    }
}
