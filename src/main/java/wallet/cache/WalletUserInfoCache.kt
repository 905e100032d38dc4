/*
 * Caches wallet user info per user and finds the first entry with a matching tokenId.
 */
package wallet.cache

import com.belvivia.moss.wallet.model.WalletUserInfo
import com.belvivia.moss.wallet.model.WalletUserInfoData

object WalletUserInfoCache : UserScopedCache<WalletUserInfoData>() {

    fun findUserInfo(tokenId: String?): WalletUserInfo? =
        getCurrent()?.userInfoList?.find { it.tokenId == tokenId }
}
