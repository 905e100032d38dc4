package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

/**
 * Wallet limits from the remote config "wallet_config"; missing fields keep these defaults.
 */
data class WalletConfig(
    /** Longest note on a transfer, in characters. */
    @Json(name = "transfer_note_max") val transferNoteMax: Int = 50,
    /** Hours until an unclaimed transfer is returned. */
    @Json(name = "transfer_expired_time") val transferExpiredTime: Int = 24,
    /** Hours a withdrawal is expected to take. */
    @Json(name = "estimated_withdrawal_time") val estimatedWithdrawalTime: Int = 24,
)
