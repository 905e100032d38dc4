/*
 * Fetches the remote configuration through the shared apiRetrofit client and returns it as a
 * Result. Call errors and non-2xx replies fail with API_EXCEPTION, and a 2xx reply with no body
 * fails with EMPTY_RESPONSE_EXCEPTION. runCatching turns each of these into Result.failure instead
 * of letting it escape to the caller.
 */
package com.dortevo.swipsdk.api.repository

import app.network.NetworkClients
import com.dortevo.swipsdk.api.ConfigInterface
import com.dortevo.swipsdk.api.model.ConfigResponse
import com.dortevo.swipsdk.util.exception.SwipInternalException
import com.dortevo.swipsdk.util.exception.SwipInternalExceptionType
import repositories.ConfigRepository

class ConfigRepositoryImpl : ConfigRepository {

    override suspend fun getConfig(): Result<ConfigResponse> = runCatching {
        val response = try {
            val repoService: ConfigInterface =
                NetworkClients.apiRetrofit.create(ConfigInterface::class.java)
            repoService.getConfig()
        } catch (e: Exception) {
            throw SwipInternalException("API FAIL => ${e.message}", SwipInternalExceptionType.API_EXCEPTION)
        }


        // The error messages include the request URL and status code, so a server error reads as
        // "API FAIL => <url>(500)".
        if (response.raw().isSuccessful) {
            response.body()
                ?: throw SwipInternalException(
                    "API EMPTY => ${response.raw().request.url}(${response.raw().code})",
                    SwipInternalExceptionType.EMPTY_RESPONSE_EXCEPTION
                )
        } else throw SwipInternalException(
            "API FAIL => ${response.raw().request.url}(${response.raw().code})",
            SwipInternalExceptionType.API_EXCEPTION
        )
    }
}
