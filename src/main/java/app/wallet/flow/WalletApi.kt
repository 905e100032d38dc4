/*
 * Wraps each wallet endpoint of WalletRepository.service in WalletRepository.safeApiCall, so
 * callers get a flow of the data rather than the response envelope. Endpoints that may answer
 * without data pass through orTrue first, so their flows still have a value to emit. Exchange
 * rates, PIN verification, disabling two-factor and the pass-amount check go through their own
 * flow classes instead.
 */
package app.wallet.flow

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.RedPacketStatusData
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import com.belvivia.moss.wallet.model.CheckAmountData
import com.belvivia.moss.wallet.model.CheckRedPacketAmountReq
import com.belvivia.moss.wallet.model.CryptoFinanceData
import com.belvivia.moss.wallet.model.ExchangeRatesData
import com.belvivia.moss.wallet.model.ModifyPinCodeReq
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.PageRes
import com.belvivia.moss.wallet.model.RedPacketClaimInfo
import com.belvivia.moss.wallet.model.RedPacketUser
import com.belvivia.moss.wallet.model.ResetPinCodeReq
import com.belvivia.moss.wallet.model.SetPinCodeReq
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionItemData
import com.belvivia.moss.wallet.model.TransactionOrder
import com.belvivia.moss.wallet.model.TransferReq
import com.belvivia.moss.wallet.model.VerifyConfigData
import com.belvivia.moss.wallet.model.VerifyPassAmountData
import com.belvivia.moss.wallet.model.VerifyPassAmountReq
import com.belvivia.moss.wallet.model.VerifyPinCodeData
import com.belvivia.moss.wallet.model.WalletAccountCreateReq
import com.belvivia.moss.wallet.model.WalletAccountData
import com.belvivia.moss.wallet.model.WalletConfigData
import com.belvivia.moss.wallet.model.WalletCurrencyData
import com.belvivia.moss.wallet.model.WalletData
import com.belvivia.moss.wallet.model.WalletInitData
import com.belvivia.moss.wallet.model.WalletMfaData
import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.wallet.model.WalletUserInfoData
import kotlinx.coroutines.flow.Flow

/**
 * The wallet calls as flows: each emits the envelope's data once, or fails with
 * ApiHttpException carrying the server's code (see BaseRepository.safeApiCall).
 */
object WalletApi {

    /**
     * Read through a getter, so every call uses whatever service the repository holds at that
     * moment.
     */
    private val service get() = WalletRepository.service

    /** A call whose data may be missing: it then emits true. */
    private fun <T> orTrue(response: ApiResponse<T>): ApiResponse<Any> =
        ApiResponse(response.code, response.msg, response.data ?: true)

    /**
     * Fetch calls pass their arguments straight through to the service and emit its data typed as
     * shown.
     */
    fun initWallet(): Flow<WalletInitData> = WalletRepository.safeApiCall { service.initWallet() }

    fun fetchWalletUserProfile(): Flow<WalletUserProfileData> =
        WalletRepository.safeApiCall { service.walletUserProfile() }

    /**
     * Same flow as fetchWalletUserProfile, under another name.
     */
    fun walletUserProfileFlow(): Flow<WalletUserProfileData> = fetchWalletUserProfile()

    fun fetchWallet(currency: String): Flow<WalletData> = WalletRepository.safeApiCall { service.walletInfo(currency) }

    fun fetchWalletConfig(): Flow<WalletConfigData> = WalletRepository.safeApiCall { service.walletConfig() }

    fun fetchWalletUserInfo(): Flow<WalletUserInfoData> = WalletRepository.safeApiCall { service.walletUserInfo() }

    fun fetchFinanceList(): Flow<List<CryptoFinanceData>> = WalletRepository.safeApiCall { service.financeList() }

    fun fetchCurrencies(): Flow<WalletCurrencyData> = WalletRepository.safeApiCall { service.currencies() }

    /**
     * Exchange rates come from ExchangeRatesFlow, not from a direct service call.
     */
    fun exchangeRatesFlow(): Flow<ExchangeRatesData> = ExchangeRatesFlow().flow()

    fun fetchServiceAgreements(scene: Int): Flow<WalletServiceAgreementDataRes> =
        WalletRepository.safeApiCall { service.serviceAgreements(scene) }

    fun fetchSignedAgreements(): Flow<WalletServiceAgreementDataRes> =
        WalletRepository.safeApiCall { service.signedAgreements() }

    /**
     * The ids are sent in a body under "agreementIds".
     */
    fun signAgreements(ids: List<Any>): Flow<Any> =
        WalletRepository.safeApiCall { orTrue(service.signAgreements(mapOf("agreementIds" to ids))) }

    fun fetchWalletAccounts(walletId: String): Flow<PageData<WalletAccountData>> =
        WalletRepository.safeApiCall { service.walletAccounts(walletId) }

    /**
     * A successful creation emits its data, or true when none comes back.
     */
    fun createAccount(req: WalletAccountCreateReq): Flow<Any> =
        WalletRepository.safeApiCall { orTrue(service.createAccount(req)) }

    /**
     * The filters may be null and are passed as given; page and pageSize choose the slice.
     */
    fun fetchTransactions(symbol: String?, type: String?, startTime: Long?, endTime: Long?, page: Int, pageSize: Int): Flow<PageData<TransactionItemData>> =
        WalletRepository.safeApiCall { service.transactions(symbol, type, startTime, endTime, page, pageSize) }

    fun fetchTransactionDetail(orderId: String): Flow<TransactionDetail> =
        WalletRepository.safeApiCall { service.transactionDetail(orderId) }

    fun transfer(req: TransferReq): Flow<TransactionOrder> = WalletRepository.safeApiCall { service.transfer(req) }

    fun checkRedPacketAmount(req: CheckRedPacketAmountReq): Flow<CheckAmountData> =
        WalletRepository.safeApiCall { service.checkRedPacketAmount(req) }

    fun checkRedPacketStatus(orderId: String): Flow<RedPacketStatusData> =
        WalletRepository.safeApiCall { service.redPacketStatus(orderId) }

    /**
     * The order id is sent in a body under "orderId".
     */
    fun claimRedPacket(orderId: String): Flow<RedPacketClaimInfo> =
        WalletRepository.safeApiCall { service.claimRedPacket(mapOf("orderId" to orderId)) }

    fun fetchRedPacketDetail(orderId: String, page: Int): Flow<PageRes<RedPacketUser>> =
        WalletRepository.safeApiCall { service.redPacketDetail(orderId, page) }

    /**
     * PIN verification runs through VerifyPinCodeFlow rather than safeApiCall.
     */
    fun verifyPinCodeFlow(req: WalletSignReq): Flow<VerifyPinCodeData> = VerifyPinCodeFlow(req).flow()

    /**
     * The PIN calls below emit true when the server returns no data.
     */
    fun setPinCode(req: SetPinCodeReq): Flow<Any> = WalletRepository.safeApiCall { orTrue(service.setPinCode(req)) }

    fun modifyPinCode(req: ModifyPinCodeReq): Flow<Any> = WalletRepository.safeApiCall { orTrue(service.modifyPinCode(req)) }

    fun resetPinCode(req: ResetPinCodeReq): Flow<Any> = WalletRepository.safeApiCall { orTrue(service.resetPinCode(req)) }

    fun DisablePinCode(req: WalletSignReq): Flow<Any> = WalletRepository.safeApiCall { orTrue(service.disablePinCode(req)) }

    fun fetchMfaSecret(): Flow<WalletMfaData> = WalletRepository.safeApiCall { service.mfaSecret() }

    fun enableTwoFa(req: WalletSignReq): Flow<Any> = WalletRepository.safeApiCall { orTrue(service.enableTwoFa(req)) }

    /**
     * Disabling two-factor runs through its own flow class, as does VerifyPassAmount below.
     */
    fun DisableTwoFa(req: WalletSignReq): Flow<Any> = DisableTwoFaFlow(req).flow()

    fun verifyConfigFlow(): Flow<VerifyConfigData> = WalletRepository.safeApiCall { service.verifyConfig() }

    fun VerifyPassAmount(req: VerifyPassAmountReq): Flow<VerifyPassAmountData> = VerifyPassAmountFlow(req).flow()

    /**
     * Emits true when the server returns no data.
     */
    fun DisableDailyLimit(req: WalletSignReq): Flow<Any> =
        WalletRepository.safeApiCall { orTrue(service.disableDailyLimit(req)) }

    fun fetchDeleteAccountAlert(): Flow<List<String>> =
        WalletRepository.safeApiCall { service.deleteWalletAccountAlert() }

    fun claimTransfer(orderId: String, groupId: String?, groupPubkey: String?): Flow<TransactionOrder> =
        WalletRepository.safeApiCall {
            // A missing group id or group key is sent as an empty string, so both keys are always
            // in the body.
            service.claimTransfer(mapOf("orderId" to orderId, "groupId" to (groupId ?: ""), "groupPubkey" to (groupPubkey ?: "")))
        }
}
