/*
 * Wraps the disable-two-factor call in a cold Flow that emits at most one value per collection or
 * fails with an ApiHttpException. flow() gets the ApiService through the cached service getter,
 * checks the response code, and sends every exception raised by the call into handleError, which
 * logs and normalises it.
 */
package app.wallet.flow

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.wallet.data.ApiService
import com.belvivia.moss.wallet.model.WalletSignReq
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

class DisableTwoFaFlow(private val request: WalletSignReq) {

    // Reuses the service cached for the current base URL, creating and caching it on first use.
    private val service: ApiService
        get() {
            val repository: BaseRepository<*> = WalletRepository
            val baseUrl = AppConfig.baseUrl()
            if (repository.apiServices.containsKey(baseUrl)) {
                return repository.apiServices[baseUrl] as ApiService
            }
            val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
            repository.apiServices[baseUrl] = created
            return created
        }

    fun flow(): Flow<Any> = flow {
        val data = try {
            // Each collection of the flow sends this request again; nothing is kept between
            // collections.
            val response = service.disableTwoFa(request)
            if (response.code != 0) {
                val exception = ApiHttpException(code = response.code, message = response.msg)
                if (currentCoroutineContext().isActive) throw exception
                return@flow
            }
            // A successful code with a null body still emits true, so a success always produces a
            // value.
            response.data ?: true
        } catch (e: Exception) {
            handleError(e)
            return@flow
        }
        // Emitting outside the try keeps exceptions thrown by the collector out of handleError.
        emit(data)
    }

    private suspend fun FlowCollector<Any>.handleError(e: Exception) {
        L.e(e)

        if (e is ApiHttpException && currentCoroutineContext().isActive) {
            throw e
        }

        // An IOException whose message is exactly "Canceled" maps to code 0, which separates it
        // from other failures that get code -1.
        if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
            throw ApiHttpException(code = 0, message = e.toString())
        }

        if (currentCoroutineContext().isActive) {
            throw ApiHttpException(code = -1, message = e.toString())
        }
    }
}
