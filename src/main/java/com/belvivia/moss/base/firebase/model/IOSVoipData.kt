package com.belvivia.moss.base.firebase.model

/**
 * What an iOS callee's VoIP push needs to reach the caller.
 */
class IOSVoipData(
    val clientId: String?,
    val callerPubkey: String,
)
