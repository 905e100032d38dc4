package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

/**
 * Burn-after-read limits from the remote config "burn_config". walletMsgLimit is the shortest
 * burn time, in seconds, at which wallet messages (transfers, red packets) may still be sent.
 */
data class BurnTTLConfig(
    @Json(name = "wallet_msg_limit") val walletMsgLimit: Long = 7 * 24 * 60 * 60L,
)
