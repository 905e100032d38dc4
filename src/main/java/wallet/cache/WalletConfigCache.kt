/*
 * Caches wallet config per user and adds lookups into the current user's entry; each lookup
 * returns null when there is no entry, wallet or matching symbol.
 */
package wallet.cache

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.wallet.model.WalletCommonConfigData
import com.belvivia.moss.wallet.model.WalletConfigData
import com.belvivia.moss.wallet.model.WalletSymbolData

object WalletConfigCache : UserScopedCache<WalletConfigData>() {
    /**
     * Returns the current user's wallet symbol, or USD when it is not configured.
     */
    fun getDefaultSymbol(): String {
        // An empty symbol also falls back, e.g. "" gives "USD".
        val wallet = UserProfileManager.currentUser?.walletSymbol
            ?.takeIf { it.isNotEmpty() }
            ?: "USD"
        return wallet
    }

    fun getWallet(): WalletCommonConfigData? = getCurrent()?.wallet

    /**
     * Returns the first entry whose symbol equals the argument exactly, or null when nothing
     * matches.
     */
    fun findSymbol(symbol: String): WalletSymbolData? =
        getCurrent()?.symbols?.find { it.symbol == symbol }
}
