/*
 * Runs for each routed navigation it is attached to: it checks the cached signed agreements, then
 * the server's, then the agreement page, and only then hands the request to the rest of the chain.
 */
package com.belvivia.moss.wallet

import android.app.Activity
import app.wallet.flow.WalletApi
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import kotlinx.coroutines.flow.singleOrNull
import wallet.cache.WalletServiceAgreementCache

/**
 * The wallet's pages open only once the user has signed the wallet's service agreements and the
 * wallet exists: until then the agreement page opens first, and the page asked for opens only
 * when the agreement page ends with RESULT_OK. The signed state is cached per user.
 */
@InterceptorAnno("wallet_service_interceptor")
class WalletServiceAgreementInterceptor : RouterInterceptor {

    override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
        val request = chain.request()
        // A cached non-empty list skips every check, so no network call is made once a signed list
        // is stored.
        if (WalletServiceAgreementCache.getCurrent()?.agreementList.isNullOrEmpty()) {
            // Any failure of the fetch counts as having no signed agreements and leads to the
            // agreement page.
            val signed = try {
                WalletApi.fetchSignedAgreements().singleOrNull()
            } catch (e: Exception) {
                null
            }
            if (signed == null || signed.agreementList.isNullOrEmpty()) {
                // The agreement page opens from the live activity when there is one, else from the
                // request's context, and the call suspends until a result code comes back.
                val resultCode = Router.with(request.aliveActivity ?: request.context)
                    .host("wallet")
                    .path("/service_agreement")
                    .requestCodeRandom()
                    .resultCodeAwait()
                // Throwing ends the interception, so the page asked for is not opened.
                if (resultCode != Activity.RESULT_OK) {
                    throw IllegalStateException("wallet service agreement not signed")
                }
            } else {
                // Only a signed list from the server is stored here.
                WalletServiceAgreementCache.setCurrent(signed)
            }
        }
        return chain.proceed(request)
    }
}
