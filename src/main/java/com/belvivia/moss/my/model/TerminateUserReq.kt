package com.belvivia.moss.my.model

import com.belvivia.moss.sdk.nostr.model.Event

/**
 * Description: Terminate User Request
 */
data class TerminateUserReq(
    var event: Event
)
