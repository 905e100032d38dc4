/*
 * requestToken does the work for both first sign-in and refresh. It reads the client id from
 * AuthManager, sends it as both the API key and the client id along with the device info, and
 * stores the prefixed token only on success. AuthCallbackAction turns that Result into one
 * onFinish call, wrapping a non-Exception Throwable in an Exception.
 */
package auth

import com.dortevo.swipsdk.auth.AuthManager
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine of AuthManager.auth: gets a token for the client and stores it as the
 * Authorization value ("Bearer ..."), then tells [onFinish] whether it worked.
 */
class AuthCallbackAction(
    private val authManager: AuthManager,
    private val onFinish: (Boolean, Exception?) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        requestToken(authManager)
            .onSuccess { onFinish(true, null) }
            .onFailure { onFinish(false, it as? Exception ?: Exception(it)) }
    }
}

/**
 * Asks the API for a token with the client identifier (the app's API key) and stores it in
 * AuthManager.authToken.
 */
internal suspend fun requestToken(authManager: AuthManager): Result<String> {
    val clientIdentifier = AuthManager.clientId.get()
    return authManager.authRepository.auth(
        apiKey = clientIdentifier,
        clientId = clientIdentifier,
        deviceInfo = authManager.deviceInfo,
    ).onSuccess { token ->
        AuthManager.authToken.set("Bearer $token")
    }
}
