package com.belvivia.moss.sdk.model.res

/**
 * The wallet's security profile of the user: which protections are on, the security level and
 * status, how long a downgrade must wait, and the salt the PIN is hashed with before it is sent.
 */
data class WalletUserProfileData(
    val pubkey: String? = null,
    val pinCodeEnable: Boolean = false,
    val twoFaEnable: Boolean = false,
    val isVerifyPassAmountActive: Boolean = false,
    val securityLevel: Int = 0,
    val securityStatus: Int = 0,
    val downgradeCooldownSecs: Long = 0,
    val pinCodeSalt: String? = null,
    val tips: String? = null,
)
