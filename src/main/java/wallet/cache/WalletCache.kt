/*
 * Holds one WalletData per user through the pubkey-keyed cache.
 */
package wallet.cache

import com.belvivia.moss.wallet.model.WalletData

object WalletCache : UserScopedCache<WalletData>()
