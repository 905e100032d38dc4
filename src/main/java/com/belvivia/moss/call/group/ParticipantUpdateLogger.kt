package com.belvivia.moss.call.group

import com.belvivia.moss.sdk.util.L

/**
 * Logs the first update of a remote participant in a group call.
 */
class ParticipantUpdateLogger(val message: String, val fragment: OutgoingCallFragment) {
    fun invokeSuspend() {
        L.i("CallApp GroupCall $message, fragment: $fragment")
    }
}
