/*
 * getAppUpgrade builds a flow through safeApiCall that asks the upgrade endpoint about platform
 * android and the current app version.
 */
package repository

import activitytracker.AppConfig
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.AppUpgrade
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The newest app version the backend offers this platform and version; an AppUpgrade without a
 * version or APK means there is nothing newer.
 */
object AppUpgradeRepository : BaseRepository<AppUpgradeRepository.UpgradeApi>() {

    interface UpgradeApi {
        @GET("api/v1/app/upgrade")
        suspend fun getAppUpgrade(
            @Query("platform") platform: String,
            @Query("version") version: String,
        ): ApiResponse<AppUpgrade>
    }

    fun getAppUpgrade(): Flow<AppUpgrade> = safeApiCall {
        val baseUrl = AppConfig.baseUrl()
        // Services are cached per base URL, so repeat calls to one host reuse a single service and
        // a new base URL gets its own.
        val api = apiServices.getOrPut(baseUrl) {
            HttpModule.getRetrofit(baseUrl).create(UpgradeApi::class.java)
        } as UpgradeApi
        api.getAppUpgrade("android", AppConfig.appVersion)
    }
}
