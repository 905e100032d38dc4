/*
 * Wallet screens reach the server through this one object. The service getter builds a Retrofit
 * ApiService for whatever base URL AppConfig reports at that moment and caches it in apiServices
 * under that URL. Each request method wraps one service call in safeApiCall and returns it as a
 * Flow. Every call reads service again, so a change of base URL applies from the next request on.
 */
package app.wallet.flow

import activitytracker.AppConfig
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.wallet.data.ApiService
import com.belvivia.moss.wallet.model.CheckAmountData
import com.belvivia.moss.wallet.model.CheckTransferAmountReq
import com.belvivia.moss.wallet.model.RedPacketCreateReq
import com.belvivia.moss.wallet.model.TransactionOrder
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.wallet.model.WithdrawReq
import com.belvivia.moss.wallet.model.WithdrawalOrder
import com.belvivia.moss.wallet.model.VerifyAddressData
import kotlinx.coroutines.flow.Flow

/**
 * Holds the wallet's ApiService per base URL (the *Flow classes and WalletApi read it) and the
 * secure calls that the spi services make.
 */
object WalletRepository : BaseRepository<ApiService>() {

    /** The service for the current base URL, created and cached on first use. */
    val service: ApiService
        get() {
            val baseUrl = AppConfig.baseUrl()
            // On a hit, the service already cached for this URL is returned. A new URL gets its
            // own entry, and entries for earlier URLs stay in the map.
            apiServices[baseUrl]?.let { return it as ApiService }
            val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
            apiServices[baseUrl] = created
            return created
        }

    fun checkTransferAmount(req: CheckTransferAmountReq): Flow<CheckAmountData> =
        safeApiCall { service.checkTransferAmount(req) }

    fun createRedPacket(req: RedPacketCreateReq): Flow<TransactionOrder> =
        safeApiCall { service.createRedPacket(req) }

    /** Succeeds with true when the server sends no data. */
    fun deleteWalletAccount(req: WalletSignReq): Flow<Any> =
        safeApiCall { service.deleteWalletAccount(req).also { if (it.data == null) it.data = true } }

    fun withdraw(req: WithdrawReq): Flow<WithdrawalOrder> = safeApiCall { service.withdraw(req) }

    fun verifyAddress(symbol: String, network: String?, address: String): Flow<VerifyAddressData> =
        safeApiCall { service.verifyAddress(symbol, network, address) }
}
