/*
 * Maps wallet account deletion to the secure action service name that signs it.
 */
package com.belvivia.moss.wallet.settings.account.delete

/** What a signed wallet action is for, and the secure action service that signs it. */
enum class AuthSceneType(val serviceName: String) {
    WALLET_ACCOUNT_DELETION("delete_wallet_account"),
}
