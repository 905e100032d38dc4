/*
 * Implementers supply refreshAuth. safeApiCall runs the call once. Only an AUTH_EXCEPTION followed
 * by a successful refresh makes it run the call a second time and return that second result, even
 * if it fails. Any other error, or a failed refresh, returns the first result.
 */
package auth

import com.dortevo.swipsdk.util.exception.SwipInternalException
import com.dortevo.swipsdk.util.exception.SwipInternalExceptionType

/**
 * Gives the SWIP API calls their token: [safeApiCall] runs a call and, when the API rejects the
 * token (AUTH_EXCEPTION, a 401), refreshes it once and runs the call again.
 */
interface AuthProvider {
    suspend fun refreshAuth(): Result<String>

    suspend fun <T> safeApiCall(call: suspend () -> Result<T>): Result<T> {
        val result = call()
        val error = result.exceptionOrNull()
        if (error is SwipInternalException && error.type == SwipInternalExceptionType.AUTH_EXCEPTION) {
            if (refreshAuth().isSuccess) {
                return call()
            }
        }
        return result
    }
}
