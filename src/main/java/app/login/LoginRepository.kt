package app.login

import com.belvivia.moss.login.data.ApiService
import com.belvivia.moss.sdk.net.http.BaseRepository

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
    }
}
