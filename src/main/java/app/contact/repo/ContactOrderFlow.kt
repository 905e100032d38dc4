/*
 * Runs the contact-order request as a flow body. It takes the ApiService cached under the current
 * base URL in ConversationRepository.apiServices, creating and storing one on first use, then
 * emits the response data. A nonzero code or null data becomes ApiHttpException. Each caught
 * exception is logged and rethrown as ApiHttpException only while the coroutine is active;
 * otherwise it is swallowed.
 */
package app.contact.repo

import com.belvivia.moss.contact.data.ApiService
import com.belvivia.moss.sdk.model.req.ContactOrder
import com.belvivia.moss.sdk.model.res.ContactOrderRes
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.io.IOException

// ConversationRepository.contactOrder 中 safeApiCall 的 flow 体
suspend fun contactOrderFlow(
    collector: FlowCollector<ContactOrderRes>,
    conversationId: String,
    order: ContactOrder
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
        val result = service.contactOrder(conversationId, order)
        if (result.code != 0) {
            val error = ApiHttpException(result.code, result.msg)
            // This throw lands in the catch below, which logs it and then rethrows it unchanged.
            if (currentCoroutineContext().isActive) throw error
            return
        }
        collector.emit(result.data ?: throw ApiHttpException(-1, "data is null"))
    } catch (e: Exception) {
        L.e(e)
        when {
            e is ApiHttpException && currentCoroutineContext().isActive -> throw e
            // An IOException whose message is exactly "Canceled" maps to code 0, and any other
            // failure maps to code -1 with e.toString().
            currentCoroutineContext().isActive && e is IOException && e.message == "Canceled" -> throw ApiHttpException(0, e.toString())
            currentCoroutineContext().isActive -> throw ApiHttpException(-1, e.toString())
        }
    }
}
