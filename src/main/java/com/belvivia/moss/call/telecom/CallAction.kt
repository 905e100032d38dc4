package com.belvivia.moss.call.telecom

import android.telecom.DisconnectCause

/**
 * Requests for the registered call, sent through its action channel and run inside its scope.
 */
sealed class CallAction {

    data class Disconnect(val cause: DisconnectCause) : CallAction()

    object Active : CallAction()

    /** Route the call's audio to the endpoint of type [endpoint] (a CallEndpointCompat.TYPE_*). */
    class SwitchEndpoint(endpoint: Int) : CallAction() {
        val endpointType: Int = endpoint
    }
}
