package com.dortevo.swipsdk.auth

import android.content.Context
import android.provider.Settings
import util.DeviceInfo as DeviceInfoConstants
import com.dortevo.swipsdk.api.model.DeviceInfo
import com.dortevo.swipsdk.util.enums.SwipEnvironment
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import repositories.AuthRepository
import auth.AuthCallbackAction
import auth.AuthProvider
import auth.RefreshAuthTokenAction

/**
 * Manages the authentication state and token management for SWIP SDK.
 * Provides auth token, client ID, and device info for API calls.
 *
 * @param context The application context
 * @param coroutineContext The coroutine context for async operations
 * @param environment SWIP environment
 */
class AuthManager(
    context: Context,
    val environment: SwipEnvironment,
    private val coroutineContext: CoroutineContext,
    val authRepository: AuthRepository
) : AuthProvider {

    // Device info fetched once and cached for the lifetime of AuthManager
    var deviceInfo: DeviceInfo = DeviceInfo(
        device_id = try {
            // ANDROID_ID can be null or the lookup can throw; both cases become "Unknown".
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            "Unknown"
        } ?: "Unknown",
        platform = "Android",
        device_model = DeviceInfoConstants.model,
        app_version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown",
        os_version = DeviceInfoConstants.osVersion
    )
        /**
         * Built once in the constructor; only AuthManager can replace it.
         */
        private set


    /**
     * Shared by every instance and read directly by the repositories; each value is an empty
     * string until set.
     */
    companion object {

        /*
        * Cached auth token from the server.
        */
        val authToken = AtomicReference("")

        /*
        * Client ID set by auth().
        */
        val clientId = AtomicReference("")

        /*
         * UserId set by the consumer of SDK.
         */
        val userId = AtomicReference("")


    }

    fun auth(clientIdentifier: String, onFinish: (Boolean, Exception?) -> Unit) {
        // Stored before launching so AuthCallbackAction sees the new client ID.
        clientId.set(clientIdentifier)
        CoroutineScope(coroutineContext).launch(block = AuthCallbackAction(
            authManager = this,
            onFinish = onFinish
        ))
    }

    /**
     * Suspends until RefreshAuthTokenAction resumes the continuation it is given; cancelling the
     * caller cancels the wait.
     */
    override suspend fun refreshAuth(): Result<String> {
        return suspendCancellableCoroutine { result ->
            CoroutineScope(coroutineContext).launch(block = RefreshAuthTokenAction(authManager = this@AuthManager, result = result))
        }
    }

    fun setUserIdentifier(userIdentifier: String) {
        userId.set(userIdentifier)
    }

}
