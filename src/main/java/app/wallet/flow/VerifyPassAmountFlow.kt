/*
 * Sends a VerifyPassAmountReq through ApiService.verifyPassAmount and exposes the result as a cold
 * Flow of one VerifyPassAmountData. The service getter supplies the ApiService for the current
 * base URL, flow() checks the response, and handleError logs every caught exception and turns it
 * into an ApiHttpException.
 */
package app.wallet.flow

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.wallet.data.ApiService
import com.belvivia.moss.wallet.model.VerifyPassAmountData
import com.belvivia.moss.wallet.model.VerifyPassAmountReq
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

class VerifyPassAmountFlow(private val request: VerifyPassAmountReq) {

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

    fun flow(): Flow<VerifyPassAmountData> = flow {
        // Any failure inside this block, including the ApiHttpExceptions thrown here, leaves
        // flow() through handleError rather than escaping directly.
        val data = try {
            val response = service.verifyPassAmount(request)
            if (response.code != 0) {
                val exception = ApiHttpException(code = response.code, message = response.msg)
                // When the coroutine is no longer active, the server error is dropped and the flow
                // completes without emitting.
                if (currentCoroutineContext().isActive) throw exception
                return@flow
            }
            response.data ?: throw ApiHttpException(code = -1, message = "data is null")
        } catch (e: Exception) {
            handleError(e)
            return@flow
        }
        emit(data)
    }

    /**
     * Returns normally only when the coroutine is no longer active, and the caller then ends the
     * flow silently. Cancellation exceptions caught above take this path.
     */
    private suspend fun FlowCollector<VerifyPassAmountData>.handleError(e: Exception) {
        L.e(e)

        if (e is ApiHttpException && currentCoroutineContext().isActive) {
            throw e
        }

        if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
            throw ApiHttpException(code = 0, message = e.toString())
        }

        if (currentCoroutineContext().isActive) {
            throw ApiHttpException(code = -1, message = e.toString())
        }
    }
}
