/*
 * Holds one service agreement response per user through the pubkey-keyed cache.
 */
package wallet.cache

import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes

object WalletServiceAgreementCache : UserScopedCache<WalletServiceAgreementDataRes>()
