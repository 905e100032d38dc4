/*
 * Singleton repository whose teamMessages returns a cold flow that fetches one page of team
 * messages on Dispatchers.IO from whichever host AppConfig reports at collection time. ApiService
 * instances are cached per host in the inherited apiServices map, which teamProfile also reads and
 * fills. While the coroutine is active, every failure becomes an ApiHttpException; after
 * cancellation, failures are only logged.
 */
package app.team.data

import com.belvivia.moss.base.team.ApiService
import com.belvivia.moss.sdk.model.res.TeamMessagesInfo
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import java.io.IOException

object TeamRepository : BaseRepository<ApiService>() {

    fun teamMessages(
        pageSize: Int,
        teamId: String,
        keyword: String,
        cursor: String
    ): Flow<TeamMessagesInfo> = flow {
        try {
            val tempHost = AppConfig.currentUrl()
            val tempApiService = if (apiServices.containsKey(tempHost)) {
                apiServices[tempHost] as ApiService
            } else {
                HttpModule.getRetrofit(tempHost).create(ApiService::class.java).also {
                    apiServices[tempHost] = it
                }
            }
            // Named arguments are needed because the order differs: keyword goes to query and
            // cursor to offset.
            val tempResponse = tempApiService.teamMessages(
                teamId = teamId,
                query = keyword,
                pageSize = pageSize,
                offset = cursor
            )
            if (tempResponse.code == 0) {
                // A success code with null data still counts as failure and ends with code -1.
                val tempData = tempResponse.data ?: throw ApiHttpException(-1, "data is null")
                emit(tempData)
            } else {
                val tempError = ApiHttpException(tempResponse.code, tempResponse.msg)
                if (currentCoroutineContext().isActive) {
                    throw tempError
                }
            }
        } catch (e: Exception) {
            L.e(e)
            // 排查是否 ApiHttpException
            if (e is ApiHttpException && currentCoroutineContext().isActive) {
                throw e
            }
            // A "Canceled" IOException maps to code 0, the same code the server uses for success
            // above.
            if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(code = 0, message = e.toString())
            }
            // 如果返回后已经 canceled，什么都不做
            if (currentCoroutineContext().isActive) {
                throw ApiHttpException(code = -1, message = e.toString())
            }
        }
    }.flowOn(Dispatchers.IO)
}
