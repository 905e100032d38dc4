package app.login

import com.belvivia.moss.login.data.ApiService
import com.belvivia.moss.sdk.net.http.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Only the shared instance is used by registerUserSafeCall, which caches ApiService objects in its
 * apiServices map.
 */
class LoginRepository() : BaseRepository<ApiService>() {
    companion object {
        /**
         * Static instance of repository
         */
        @JvmField
        val instance = LoginRepository()

        /**
         * Registers the signed-in user with the backend (register_user): one emission of the
         * response data, or true; failures are thrown as ApiHttpException.
         */
        fun registerUserToModerService(): Flow<Any?> = flow { registerUserSafeCall() }.flowOn(Dispatchers.IO)
    }
}
