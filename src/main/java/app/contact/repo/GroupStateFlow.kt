/*
 * Body of the group-state flow: it reuses or creates the ApiService stored under
 * AppConfig.baseUrl() in ConversationRepository.apiServices and sends groups. It emits the
 * response data only when the code is 0 and the data is non-null. Any failure is logged and
 * surfaces only as ApiHttpException, and only while the coroutine is still active.
 */
package app.contact.repo

import com.belvivia.moss.contact.data.ApiService
import com.belvivia.moss.sdk.model.res.GroupGenerate
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.io.IOException

// ConversationRepository.groupState 中 safeApiCall 的 flow 体
suspend fun groupStateFlow(
    collector: FlowCollector<GroupGenerate>,
    groups: LinkedHashMap<String, String?>
) {
    try {
        val baseUrl = AppConfig.baseUrl()
        // 按 baseUrl 缓存 ApiService 实例
        val service = if (ConversationRepository.apiServices.containsKey(baseUrl)) {
            ConversationRepository.apiServices[baseUrl] as ApiService
        } else {
            val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
            ConversationRepository.apiServices[baseUrl] = created
            created
        }
        val result = service.groupState(groups)
        if (result.code != 0) {
            val error = ApiHttpException(result.code, result.msg)
            // If the coroutine is no longer active, the function returns without emitting or
            // throwing.
            if (currentCoroutineContext().isActive) throw error
            return
        }
        collector.emit(result.data ?: throw ApiHttpException(-1, "data is null"))
    } catch (e: Exception) {
        L.e(e)
        // When the coroutine is inactive, no branch matches, so the exception is logged and
        // dropped and the flow completes without emitting.
        when {
            e is ApiHttpException && currentCoroutineContext().isActive -> throw e
            currentCoroutineContext().isActive && e is IOException && e.message == "Canceled" -> throw ApiHttpException(0, e.toString())
            currentCoroutineContext().isActive -> throw ApiHttpException(-1, e.toString())
        }
    }
}
