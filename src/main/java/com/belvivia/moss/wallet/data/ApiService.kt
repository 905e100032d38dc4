/*
 * Declares the wallet's calls as suspend functions for Retrofit. The paths have no leading slash,
 * so they resolve against the base URL of the Retrofit instance that creates this interface; a
 * suspend call returns the decoded body and throws on a non-2xx status. Reads use GET with query
 * parameters, changes use POST with a request class or a plain map as the body. The calls cover
 * wallet setup and info, agreements, accounts, transactions, transfers, red packets, PIN, 2FA, the
 * daily limit, account deletion and withdrawal.
 */
package com.belvivia.moss.wallet.data

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.RedPacketStatusData
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import com.belvivia.moss.wallet.model.CheckAmountData
import com.belvivia.moss.wallet.model.CheckRedPacketAmountReq
import com.belvivia.moss.wallet.model.CheckTransferAmountReq
import com.belvivia.moss.wallet.model.CryptoFinanceData
import com.belvivia.moss.wallet.model.ExchangeRatesData
import com.belvivia.moss.wallet.model.ModifyPinCodeReq
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.PageRes
import com.belvivia.moss.wallet.model.RedPacketClaimInfo
import com.belvivia.moss.wallet.model.RedPacketCreateReq
import com.belvivia.moss.wallet.model.RedPacketUser
import com.belvivia.moss.wallet.model.ResetPinCodeReq
import com.belvivia.moss.wallet.model.SetPinCodeReq
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionItemData
import com.belvivia.moss.wallet.model.TransactionOrder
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
import com.belvivia.moss.wallet.model.TransferReq
import com.belvivia.moss.wallet.model.VerifyAddressData
import com.belvivia.moss.wallet.model.WithdrawReq
import com.belvivia.moss.wallet.model.WithdrawalOrder
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The wallet routes of the backend. Every answer is the {code, msg, data} envelope; secure
 * actions carry the PIN or 2FA code in their body.
 */
interface ApiService {

    /**
     * A POST with no body; the server creates the wallet from the caller alone.
     */
    @POST("api/v1/wallet/init")
    suspend fun initWallet(): ApiResponse<WalletInitData>

    @GET("api/v1/wallet/profile")
    suspend fun walletUserProfile(): ApiResponse<WalletUserProfileData>

    @GET("api/v1/wallet/info")
    suspend fun walletInfo(@Query("currency") currency: String): ApiResponse<WalletData>

    @GET("api/v1/wallet/config")
    suspend fun walletConfig(): ApiResponse<WalletConfigData>

    @GET("api/v1/wallet/user_info")
    suspend fun walletUserInfo(): ApiResponse<WalletUserInfoData>

    @GET("api/v1/wallet/finance")
    suspend fun financeList(): ApiResponse<List<CryptoFinanceData>>

    @GET("api/v1/wallet/currencies")
    suspend fun currencies(): ApiResponse<WalletCurrencyData>

    @GET("api/v1/wallet/exchange_rates")
    suspend fun exchangeRates(): ApiResponse<ExchangeRatesData>

    @GET("api/v1/wallet/agreements")
    suspend fun serviceAgreements(@Query("scene") scene: Int): ApiResponse<WalletServiceAgreementDataRes>

    @GET("api/v1/wallet/agreements/signed")
    suspend fun signedAgreements(): ApiResponse<WalletServiceAgreementDataRes>

    @POST("api/v1/wallet/agreements/sign")
    suspend fun signAgreements(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

    @GET("api/v1/wallet/accounts")
    suspend fun walletAccounts(@Query("walletId") walletId: String): ApiResponse<PageData<WalletAccountData>>

    @POST("api/v1/wallet/accounts/create")
    suspend fun createAccount(@Body body: WalletAccountCreateReq): ApiResponse<Any>

    /**
     * Every filter is nullable: Retrofit leaves a null query parameter out of the URL, so null
     * means no filter on that field, while page and pageSize are always sent.
     */
    @GET("api/v1/wallet/transactions")
    suspend fun transactions(
        @Query("symbol") symbol: String?,
        @Query("type") type: String?,
        @Query("startTime") startTime: Long?,
        @Query("endTime") endTime: Long?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResponse<PageData<TransactionItemData>>

    @GET("api/v1/wallet/transaction")
    suspend fun transactionDetail(@Query("orderId") orderId: String): ApiResponse<TransactionDetail>

    @POST("api/v1/wallet/transfer/check_amount")
    suspend fun checkTransferAmount(@Body body: CheckTransferAmountReq): ApiResponse<CheckAmountData>

    @POST("api/v1/wallet/transfer")
    suspend fun transfer(@Body body: TransferReq): ApiResponse<TransactionOrder>

    @POST("api/v1/wallet/red_packet/check_amount")
    suspend fun checkRedPacketAmount(@Body body: CheckRedPacketAmountReq): ApiResponse<CheckAmountData>

    @POST("api/v1/wallet/red_packet/create")
    suspend fun createRedPacket(@Body body: RedPacketCreateReq): ApiResponse<TransactionOrder>

    @GET("api/v1/wallet/red_packet/status")
    suspend fun redPacketStatus(@Query("orderId") orderId: String): ApiResponse<RedPacketStatusData>

    @POST("api/v1/wallet/red_packet/claim")
    suspend fun claimRedPacket(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<RedPacketClaimInfo>

    /**
     * The receivers of a red packet are paged by page number only; no page size is sent.
     */
    @GET("api/v1/wallet/red_packet/detail")
    suspend fun redPacketDetail(@Query("orderId") orderId: String, @Query("page") page: Int): ApiResponse<PageRes<RedPacketUser>>

    /**
     * Verifying the PIN, disabling the PIN, both 2FA switches, disabling the daily limit and
     * deleting the account all take the same WalletSignReq body.
     */
    @POST("api/v1/wallet/pin/verify")
    suspend fun verifyPinCode(@Body body: WalletSignReq): ApiResponse<VerifyPinCodeData>

    @POST("api/v1/wallet/pin/set")
    suspend fun setPinCode(@Body body: SetPinCodeReq): ApiResponse<Any>

    @POST("api/v1/wallet/pin/modify")
    suspend fun modifyPinCode(@Body body: ModifyPinCodeReq): ApiResponse<Any>

    @POST("api/v1/wallet/pin/reset")
    suspend fun resetPinCode(@Body body: ResetPinCodeReq): ApiResponse<Any>

    @POST("api/v1/wallet/pin/disable")
    suspend fun disablePinCode(@Body body: WalletSignReq): ApiResponse<Any>

    @GET("api/v1/wallet/mfa")
    suspend fun mfaSecret(): ApiResponse<WalletMfaData>

    @POST("api/v1/wallet/mfa/enable")
    suspend fun enableTwoFa(@Body body: WalletSignReq): ApiResponse<Any>

    @POST("api/v1/wallet/mfa/disable")
    suspend fun disableTwoFa(@Body body: WalletSignReq): ApiResponse<Any>

    @GET("api/v1/wallet/limit")
    suspend fun verifyConfig(): ApiResponse<VerifyConfigData>

    @POST("api/v1/wallet/limit/set")
    suspend fun verifyPassAmount(@Body body: VerifyPassAmountReq): ApiResponse<VerifyPassAmountData>

    @POST("api/v1/wallet/limit/disable")
    suspend fun disableDailyLimit(@Body body: WalletSignReq): ApiResponse<Any>

    @POST("api/v1/wallet/account/delete")
    suspend fun deleteWalletAccount(@Body body: WalletSignReq): ApiResponse<Any>

    @GET("api/v1/wallet/account/delete_alert")
    suspend fun deleteWalletAccountAlert(): ApiResponse<List<String>>

    @POST("api/v1/wallet/withdraw")
    suspend fun withdraw(@Body body: WithdrawReq): ApiResponse<WithdrawalOrder>

    /**
     * A null network is left out of the query; symbol and address are always sent.
     */
    @GET("api/v1/wallet/withdraw/verify_address")
    suspend fun verifyAddress(
        @Query("symbol") symbol: String,
        @Query("network") network: String?,
        @Query("address") address: String,
    ): ApiResponse<VerifyAddressData>

    /**
     * Claiming a transfer returns the order, as transfer and createRedPacket do.
     */
    @POST("api/v1/wallet/transfer/claim")
    suspend fun claimTransfer(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<TransactionOrder>
}
