/*
 * Fetches exchange rates as a single-value cold Flow and issues the request on each collection. A
 * non-zero response code or a missing body becomes an ApiHttpException inside the try, so it
 * reaches handleError together with transport errors. handleError logs each failure and, while the
 * coroutine is active, rethrows it as an ApiHttpException. After cancellation the flow ends with
 * no emission.
 */
package app.wallet.flow

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.wallet.data.ApiService
import com.belvivia.moss.wallet.model.ExchangeRatesData
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

class ExchangeRatesFlow {

    // Reuses the service cached for the current base URL, creating and caching it on first use.
    private val service: ApiService
        get() {
            val repository: BaseRepository<*> = WalletRepository
            // The URL is read on every access, so a changed base URL selects or creates a separate
            // cached service.
            val baseUrl = AppConfig.baseUrl()
            if (repository.apiServices.containsKey(baseUrl)) {
                return repository.apiServices[baseUrl] as ApiService
            }
            val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
            repository.apiServices[baseUrl] = created
            return created
        }

    fun flow(): Flow<ExchangeRatesData> = flow {
        val data = try {
            val response = service.exchangeRates()
            if (response.code != 0) {
                val exception = ApiHttpException(code = response.code, message = response.msg)
                // The catch just below receives this throw, so handleError logs it and rethrows it
                // unchanged.
                if (currentCoroutineContext().isActive) throw exception
                return@flow
            }
            // A successful code with no data fails with code -1 and the message "data is null"
            // instead of emitting.
            response.data ?: throw ApiHttpException(code = -1, message = "data is null")
        } catch (e: Exception) {
            handleError(e)
            return@flow
        }
        emit(data)
    }

    private suspend fun FlowCollector<ExchangeRatesData>.handleError(e: Exception) {
        L.e(e)

        if (e is ApiHttpException && currentCoroutineContext().isActive) {
            throw e
        }

        if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
            throw ApiHttpException(code = 0, message = e.toString())
        }

        // Any remaining exception, for example a SocketTimeoutException, becomes code -1 with the
        // original's toString as its message.
        if (currentCoroutineContext().isActive) {
            throw ApiHttpException(code = -1, message = e.toString())
        }
    }
}
