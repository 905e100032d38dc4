/*
 * Router interceptor registered as "wallet_transfer_service". Before navigation continues it tries
 * to load the wallet user profile and store it in UserProfileCache. It then always passes the
 * unchanged request down the chain.
 */
package com.belvivia.moss.wallet.transfer

import app.wallet.flow.WalletApi
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import kotlinx.coroutines.flow.singleOrNull

/**
 * Before a transfer page opens, the user's wallet security profile is fetched and cached, so the
 * page knows whether a PIN or 2FA code will be asked for.
 */
@InterceptorAnno("wallet_transfer_service")
class WalletTransferInterceptor : RouterInterceptor {

    override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
        try {
            // singleOrNull gives null when the flow emits nothing or emits more than one value,
            // and in either case nothing is cached.
            WalletApi.fetchWalletUserProfile().singleOrNull()?.let { UserProfileCache.save(it) }
        } catch (e: Exception) {
            // The page still opens; it asks for the profile itself.
        }
        // Reached whether the fetch succeeded, produced nothing or threw, so the profile fetch
        // never stops navigation.
        return chain.proceed(chain.request())
    }
}
