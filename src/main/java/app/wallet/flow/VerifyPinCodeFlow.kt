/*
 * Submits a WalletSignReq through ApiService.verifyPinCode and delivers the VerifyPinCodeData
 * result as a cold Flow that emits once on success. The service getter picks the ApiService cached
 * for the current base URL, flow() validates the response, and handleError logs failures and
 * converts them into ApiHttpException while the coroutine is active.
 */
package app.wallet.flow

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.wallet.data.ApiService
import com.belvivia.moss.wallet.model.VerifyPinCodeData
import com.belvivia.moss.wallet.model.WalletSignReq
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

class VerifyPinCodeFlow(private val request: WalletSignReq) {

    // Reuses the service cached for the current base URL, creating and caching it on first use.
    private val service: ApiService
        get() {
            val repository: BaseRepository<*> = WalletRepository
            val baseUrl = AppConfig.baseUrl()
            if (repository.apiServices.containsKey(baseUrl)) {
                // The cast assumes the map entry for this URL was stored as an ApiService.
                return repository.apiServices[baseUrl] as ApiService
            }
            val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
            repository.apiServices[baseUrl] = created
            return created
        }

    fun flow(): Flow<VerifyPinCodeData> = flow {
        val data = try {
            // The response code is checked before the data, and code 0 is the only value treated
            // as success.
            val response = service.verifyPinCode(request)
            if (response.code != 0) {
                val exception = ApiHttpException(code = response.code, message = response.msg)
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

    private suspend fun FlowCollector<VerifyPinCodeData>.handleError(e: Exception) {
        L.e(e)

        // Server errors and the null-data case already carry their codes, so they are rethrown as
        // they are.
        if (e is ApiHttpException && currentCoroutineContext().isActive) {
            throw e
        }

        // The match is on the exact message text, so an IOException with any other message falls
        // through to code -1.
        if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
            throw ApiHttpException(code = 0, message = e.toString())
        }

        if (currentCoroutineContext().isActive) {
            throw ApiHttpException(code = -1, message = e.toString())
        }
    }
}
