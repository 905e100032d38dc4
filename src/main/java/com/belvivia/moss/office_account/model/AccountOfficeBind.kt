package com.belvivia.moss.office_account.model

/**
 * The content of an official account's bind QR code: the bind id, the action, and the API path
 * (under /official-account) that the bind request is posted to.
 */
data class AccountOfficeBindQRRes(
    val bindId: String,
    val action: String,
    val api: String,
)

/**
 * The bind request: who binds (pubkey, device), when, and the user's card; [sign] is the user's
 * signature over the card.
 */
data class AccountOfficeBindReq(
    val bindId: String,
    val action: String,
    val pubkey: String,
    val deviceId: String,
    val timestamp: Long,
    val appInfo: UserInfo,
    var sign: String? = null,
)

/**
 * The bind answer: the page (under /official-account) that the app opens next.
 */
data class AccountOfficeBindRes(
    val webviewUrl: String?,
)
