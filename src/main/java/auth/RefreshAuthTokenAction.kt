/*
 * Runs requestToken, which already stores a successful token, then resumes the waiting
 * continuation with the Result. If the caller was cancelled in the meantime, isActive is false:
 * the token stays stored, but no one is resumed.
 */
package auth

import com.dortevo.swipsdk.auth.AuthManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume

/**
 * The coroutine of AuthManager.refreshAuth: gets a new token and resumes [result] with it (or with
 * the failure).
 */
class RefreshAuthTokenAction(
    private val authManager: AuthManager,
    private val result: CancellableContinuation<Result<String>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val token = requestToken(authManager)
        if (result.isActive) {
            result.resume(token)
        }
    }
}
