/*
 * Exchanges an API key and client id for an access token over the probe Retrofit client. auth
 * builds a TokenRequest, calls getToken, and runCatching turns every failure into Result.failure:
 * a missing client, a thrown call error or an HTTP error status becomes API_EXCEPTION, and a
 * successful reply with no body becomes EMPTY_RESPONSE_EXCEPTION.
 */
package com.dortevo.swipsdk.api.repository

import app.network.NetworkClients
import com.dortevo.swipsdk.api.ApiInterface
import com.dortevo.swipsdk.api.model.DeviceInfo
import com.dortevo.swipsdk.api.model.TokenRequest
import com.dortevo.swipsdk.util.exception.NotInitializedException
import com.dortevo.swipsdk.util.exception.SwipInternalException
import com.dortevo.swipsdk.util.exception.SwipInternalExceptionType
import logging.LogLevel
import logging.SdkLogger
import repositories.AuthRepository
import util.DeviceInfo as DeviceInfoConstants

class AuthRepositoryImpl : AuthRepository {

    override suspend fun auth(apiKey: String, clientId: String, deviceInfo: DeviceInfo): Result<String> = runCatching {
        val request = TokenRequest(
            client_id = clientId,
            client_secret = apiKey,
            sdk_version = DeviceInfoConstants.sdkVersion,
            platform = "Android",
            deviceInfo = deviceInfo
        )

        // Any exception in this block, including the NotInitializedException thrown below, is
        // rethrown as API_EXCEPTION, and only its message is kept.
        val response = try {
            val authService =
                NetworkClients.probeRetrofit?.create(ApiInterface::class.java) ?: run {
                    // Log as fatal before failing: the Retrofit client was never set up
                    SdkLogger.log(null, LogLevel.FATAl, "Api Retrofit is not initialized", null)
                    throw NotInitializedException()
                }
            authService.getToken(request)
        } catch (e: Exception) {
            throw SwipInternalException("API FAIL => ${e.message}", SwipInternalExceptionType.API_EXCEPTION)
        }


        // Success is judged on the raw OkHttp response, so any 2xx code passes; a 401, for
        // example, goes to the else branch with the request URL and code in the message.
        if (response.raw().isSuccessful) {
            response.body()?.access_token ?: throw SwipInternalException(
                "API EMPTY => ${response.raw().request.url}(${response.raw().code})",
                SwipInternalExceptionType.EMPTY_RESPONSE_EXCEPTION
            )
        } else throw SwipInternalException(
            "API FAIL => ${response.raw().request.url}(${response.raw().code})",
            SwipInternalExceptionType.API_EXCEPTION
        )
    }
}
