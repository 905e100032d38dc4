/*
 * Builds a cold flow that, on each collection, fetches the team profile from the host AppConfig
 * reports and emits its data once. The ApiService for that host is cached in TeamRepository's
 * apiServices map, which the message calls there share. A nonzero code, null data or any exception
 * becomes an ApiHttpException while the coroutine is active; once cancelled, errors are only
 * logged.
 */
package app.team.data

import com.belvivia.moss.base.team.ApiService
import com.belvivia.moss.sdk.model.res.TeamProfileInfo
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

fun teamProfile(): Flow<TeamProfileInfo> = flow {
    try {
        val tempHost = AppConfig.currentUrl()
        val tempApiService = if (TeamRepository.apiServices.containsKey(tempHost)) {
            TeamRepository.apiServices[tempHost] as ApiService
        } else {
            HttpModule.getRetrofit(tempHost).create(ApiService::class.java).also {
                TeamRepository.apiServices[tempHost] = it
            }
        }
        val tempResponse = tempApiService.teamProfile()
        if (tempResponse.code == 0) {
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
        // An IOException whose message is "Canceled" is rethrown with code 0, set apart from other
        // failures, which get -1.
        if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
            throw ApiHttpException(code = 0, message = e.toString())
        }
        // 如果返回后已经 canceled，什么都不做
        if (currentCoroutineContext().isActive) {
            throw ApiHttpException(code = -1, message = e.toString())
        }
    }
}
