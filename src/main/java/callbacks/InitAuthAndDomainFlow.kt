/*
 * The steps run in order. The coroutine suspends until authManager.auth reports through
 * ResumeWithResult. A failed sign-in goes to errorHandle with the event listener, using
 * NotInitializedException when no error came with it. The domain checks and initManagers run
 * whether or not auth succeeded.
 */
package callbacks

import app.swip.ResumeWithResult
import com.dortevo.swipsdk.SwipSdk
import com.dortevo.swipsdk.util.exception.NotInitializedException
import com.dortevo.swipsdk.util.exception.errorHandle
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The SDK's start after the remote config: authenticates the client, checks the domain cached from
 * the last run, fetches the domain list, and then sets up the probing.
 */
internal suspend fun SwipSdk.initAuthAndDomainFlow() {
    val (success, error) = suspendCancellableCoroutine<Pair<Boolean, Exception?>> { continuation ->
        authManager.auth(clientIdentifier, ResumeWithResult(continuation))
    }
    if (!success) {
        (error ?: NotInitializedException()).errorHandle(swipEventListener)
    }
    domainManager.verifyCachedDomainHealthCheck()
    domainManager.fetchDomains()
    initManagers()
}
