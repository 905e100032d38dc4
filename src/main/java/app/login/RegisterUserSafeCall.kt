/*
 * Calls registerUser on an ApiService cached per base URL in the shared LoginRepository instance.
 * It then emits the response data to the collecting flow, or true when the data is null. A nonzero
 * response code, and any exception, is logged and rethrown as ApiHttpException while the coroutine
 * is active. Once the coroutine is no longer active, failures end the call silently without
 * emitting.
 */
package app.login

import com.belvivia.moss.login.data.ApiService
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import activitytracker.AppConfig
import java.io.IOException
import kotlin.coroutines.coroutineContext

suspend fun FlowCollector<Any?>.registerUserSafeCall() {
    try {
        val repository = LoginRepository.instance
        val baseUrl = AppConfig.getBaseUrl()
        // Reuses the service stored under this URL; a new one is created and cached only on first
        // use.
        val apiService = if (repository.apiServices.containsKey(baseUrl)) {
            repository.apiServices[baseUrl] as ApiService
        } else {
            HttpModule.getRetrofit(baseUrl).create(ApiService::class.java).also {
                repository.apiServices[baseUrl] = it
            }
        }
        val response = apiService.registerUser()

        val data = response.let { base ->
            if (base.code != 0) {
                val error = ApiHttpException(base.code, base.msg)
                if (coroutineContext.isActive) throw error
                return
            }
            base.data
        }

        if (data != null) {
            emit(data)
        }
        else {
            emit(true)
        }
    } catch (e: Exception) {
        L.e(e)
        if (e is ApiHttpException && coroutineContext.isActive) {
            throw e
        }
        // リクエストが中断されたときはcode 0のApiHttpExceptionを送信
        else if (coroutineContext.isActive && e is IOException && e.message == "Canceled")
            throw ApiHttpException(0, e.toString())
        else if (coroutineContext.isActive) {
            throw ApiHttpException(-1, e.toString())
        }
    }
}
