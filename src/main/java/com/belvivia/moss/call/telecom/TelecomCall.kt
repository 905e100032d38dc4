package com.belvivia.moss.call.telecom

import android.os.ParcelUuid
import android.telecom.DisconnectCause
import androidx.core.telecom.CallAttributesCompat
import androidx.core.telecom.CallEndpointCompat
import kotlinx.coroutines.channels.Channel

/**
 * The state of the call registered with the system's phone integration.
 */
sealed class TelecomCall {

    /** No call is registered. */
    object Idle : TelecomCall()

    /**
     * A registered call: its flags and audio endpoints as the system reports them, the channel
     * that takes actions for it ([CallAction]), and the app's call it stands for.
     */
    data class Registered(
        val id: ParcelUuid,
        val callAttributes: CallAttributesCompat,
        val isActive: Boolean,
        val isHeld: Boolean,
        val isMuted: Boolean,
        val errorCode: Int?,
        val currentCallEndpoint: CallEndpointCompat?,
        val availableEndpoints: List<CallEndpointCompat>,
        val actionSource: Channel<CallAction>,
        val pubkey: String,
        val dailyRoomId: String,
        val dailyRoomUrl: String,
        val type: String,
    ) : TelecomCall()

    /** The call ended, with the flags it had and why it ended. */
    data class Disconnected(
        val isActive: Boolean,
        val isHeld: Boolean,
        val cause: DisconnectCause,
    ) : TelecomCall()
}
