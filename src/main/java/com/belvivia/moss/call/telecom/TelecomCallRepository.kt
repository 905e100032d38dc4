/*
 * Keeps the state of a single call for the app and connects it to the Core-Telecom CallsManager.
 * registerCall2 stores the call parameters and refreshes the notification. It then builds
 * CallAttributesCompat and launches addCall, whose session block runs CallRegistrationAction with
 * an unlimited Channel of CallAction. switchAudioEndpoint, updateActiveState2 and reset queue
 * actions into that channel only while currentCall holds a Registered value. The private lambdas
 * and the doDisconnect and doSwitchEndpoint extensions turn Telecom results into new currentCall
 * values. reset tears down the notification, resources, ringtone and stored references, so the
 * next registerCall2 starts with a new CallsManager.
 */
package com.belvivia.moss.call.telecom

import android.net.Uri
import android.os.Build
import android.telecom.DisconnectCause
import androidx.annotation.RequiresApi
import androidx.core.telecom.CallAttributesCompat
import androidx.core.telecom.CallControlResult
import androidx.core.telecom.CallControlScope
import androidx.core.telecom.CallEndpointCompat
import androidx.core.telecom.CallsManager
import callstate.CallParamsHolder
import com.belvivia.moss.call.CallApp
import com.belvivia.moss.call.model.CallActivityParams
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import unnamed.RingtonePlayer
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Manage a call.
 */
@RequiresApi(Build.VERSION_CODES.O)
object TelecomCallRepository {
    /**
     * The [CallsManager] used with the Core-Telecom APIs.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    var telecomManager: CallsManager? = null

    /**
     * Last parameters given to registerCall2. They are compared with new parameters to decide
     * whether to refresh the notification, marked active in place by updateActiveState2, and
     * cleared by reset.
     */
    var callParams: CallActivityParams? = null

    /**
     * Job started while the call is not active; cancelled once the call becomes active.
     */
    private var pendingJob: Job? = null

    /**
     * Attributes of the call registered with the [CallsManager].
     */
    private var callAttributes: CallAttributesCompat? = null

    /**
     * Represents the current state of the call via [TelecomCall]
     */
    @JvmField
    val currentCall: MutableStateFlow<TelecomCall> = MutableStateFlow(TelecomCall.Idle)

    /**
     * Asks Telecom to disconnect with the action's cause. The returned result is not checked, so
     * currentCall moves to Disconnected even if the request fails.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    internal suspend fun CallControlScope.doDisconnect(cmd: CallAction.Disconnect) {
        disconnect(cmd.cause)
        onCallDisconnectedAction(cmd.cause)
    }

    /**
     * Expects currentCall to be Registered, because the cast is unchecked. If no available
     * endpoint has the requested type, it returns without a request; for example, asking for
     * TYPE_BLUETOOTH with no Bluetooth endpoint listed does nothing.
     */
    internal suspend fun CallControlScope.doSwitchEndpoint(cmd: CallAction.SwitchEndpoint) {
        val requestingEndpointType =
            (currentCall.value as TelecomCall.Registered).availableEndpoints.find { it.type == cmd.endpointType }
                ?: return
        // The CallControlResult of the change request is only logged; currentCall is not updated
        // here.
        requestEndpointChange(requestingEndpointType).also {
            L.i("CallApp Endpoint ${requestingEndpointType.name} changed: $it")
        }
    }

    /**
     * Only a Registered state changes, with isActive and isHeld set to false; Idle and
     * Disconnected pass through unchanged.
     */
    private val onCallAnsweredAction: suspend (Int) -> Unit = { callType: Int ->
        currentCall.update {
            (it as? TelecomCall.Registered)?.copy(isActive = false, isHeld = false) ?: it
        }
    }

    /**
     * Turns a Registered state into Disconnected, keeping its isActive and isHeld flags and adding
     * the cause. A state that is already Disconnected is left alone, so a repeated disconnect
     * keeps the first cause.
     */
    private val onCallDisconnectedAction: suspend (DisconnectCause) -> Unit = { cause: DisconnectCause ->
        currentCall.update { prevState ->
            (prevState as? TelecomCall.Registered)?.let {
                TelecomCall.Disconnected(it.isActive, it.isHeld, cause)
            } ?: prevState
        }
        L.i("CallApp currentCall onIsCallDisconnected : ${currentCall.value.toString()}")
    }

    /**
     * Same pattern as the answered action, and also clears any errorCode on a Registered state.
     */
    private val onCallActiveAction: suspend () -> Unit = {
        currentCall.update {
            (it as? TelecomCall.Registered)?.copy(isActive = false, isHeld = false, errorCode = null) ?: it
        }
    }

    /**
     * Marks a Registered call as held and clears errorCode, leaving isActive as it was.
     */
    private val onCallInactiveAction: suspend () -> Unit = {
        currentCall.update {
            (it as? TelecomCall.Registered)?.copy(isHeld = true, errorCode = null) ?: it
        }
    }

    /**
     * Always answers as an audio call. On failure it ends a Registered state as Disconnected with
     * cause BUSY, without asking Telecom to disconnect.
     */
    private suspend fun CallControlScope.answerCall() {
        when (answer(CallAttributesCompat.CALL_TYPE_AUDIO_CALL)) {
            is CallControlResult.Success -> {
                onCallAnsweredAction(CallAttributesCompat.CALL_TYPE_AUDIO_CALL)
            }

            is CallControlResult.Error -> {
                L.i("CallApp Failed to answer call")
                currentCall.update { prevCall ->
                    (prevCall as? TelecomCall.Registered)?.let {
                        TelecomCall.Disconnected(
                            it.isActive,
                            it.isHeld,
                            DisconnectCause(DisconnectCause.BUSY)
                        )
                    } ?: prevCall
                }
            }
        }
    }

    /**
     * Returns a [CallsManager] based on [telecomManager] or creates a
     * new one, registered with Telecom, if [telecomManager] is null.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getOrCreateCallsManager(): CallsManager {
        // The manager is created lazily and registered with Telecom once per instance. reset nulls
        // it, so the next call registers a fresh one.
        if (telecomManager == null) {
            telecomManager = CallsManager(AppConfig.appContext).apply {
                registerAppWithTelecom(0)
            }
        }
        return telecomManager!!
    }

    /**
     * Cleans up local state first, then queues a disconnect for any live call, then drops the
     * manager and finishes the call screen.
     */
    fun reset(reason: String) {
        L.i("CallApp reset() $reason")
        NotificationHelper.notificationManager.cancel(200)
        CallResources.release(reason)
        RingtonePlayer.terminatePlayback(reason)
        callAttributes = null
        callParams = null
        AppConfig.currentCall = null
        // reset does not set currentCall itself; a Registered call only changes when the queued
        // Disconnect is handled. trySend on the unlimited channel does not suspend.
        if (currentCall.value is TelecomCall.Registered) {
            (currentCall.value as TelecomCall.Registered).actionSource.trySend(
                CallAction.Disconnect(
                    DisconnectCause(
                        DisconnectCause.LOCAL
                    )
                )
            )
        }
        telecomManager = null
        CallApp.currentCallActivity?.finish()
        CallApp.currentCallActivity = null
        CallParamsHolder.params = null
        CallParamsHolder.commParams = null
        L.i("CallApp reset() ${currentCall.value}")
    }

    /**
     * @param endpoint the endpoint to switch to
     */
    public fun switchAudioEndpoint(endpoint: String) {
        L.i("CallApp switchAudioEndpoint() endpoint: $endpoint")
        // Unrecognised names fall back to the earpiece; for example, "HEADSET" is sent as
        // TYPE_EARPIECE.
        var type = CallEndpointCompat.TYPE_EARPIECE
        when (endpoint) {
            "EARPIECE" -> type = CallEndpointCompat.TYPE_EARPIECE
            "SPEAKERPHONE" -> type = CallEndpointCompat.TYPE_SPEAKER
            "WIRED" -> type = CallEndpointCompat.TYPE_WIRED_HEADSET
            "BLUETOOTH" -> type = CallEndpointCompat.TYPE_BLUETOOTH
        }
        (currentCall.value as? TelecomCall.Registered)?.actionSource?.trySend(CallAction.SwitchEndpoint(endpoint = type))
    }

    /**
     * Performs a call setup through [CallsManager.addCall] and captures
     * all events through [CallControlScope]
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun registerCall2(params: CallActivityParams) {
        L.i("CallApp registerCall() params: ${params.toJson()}")

        // Refresh the notification
        if (callParams == null) {
            // The notification is shown if there are no previous params, if dailyRoomId changed,
            // or if isActive changed. For example, the same room going from inactive to active
            // shows it again, while identical params do not.
            NotificationHelper.showNotification(params)
        } else if (callParams != null && callParams?.dailyRoomId != params.dailyRoomId) {
            NotificationHelper.showNotification(params)
        } else if (callParams == null || callParams?.isActive != params.isActive) {
            NotificationHelper.showNotification(params)
        }

        // While the call is inactive, a coroutine on IO waits forever as pendingJob; it is
        // cancelled once params arrive with isActive true.
        if (params.isActive) {
            pendingJob?.cancel()
        } else {
            pendingJob = CoroutineScope(Dispatchers.IO).launch { awaitCancellation() }
        }

        // Params are stored before the Registered check, so a second registration still updates
        // them and the notification even though it is rejected.
        callParams = params
        CallParamsHolder.params = params

        L.i("CallApp currentCall registerCall: ${currentCall.value}")
        if (currentCall.value is TelecomCall.Registered) {
            // There cannot be more than one call at the same time.
            L.e("There cannot be more than one call at the same time.")
            return
        }

        // Attributes are built only once until reset clears them. This guards against a second
        // addCall while the first launch has not yet published Registered.
        if (callAttributes == null) {
            callAttributes = CallAttributesCompat(
                displayName = params.name,
                address = Uri.parse("tel:${params.pubkey}"),
                direction = if (params.isOutgoing) {
                    CallAttributesCompat.DIRECTION_OUTGOING
                } else {
                    CallAttributesCompat.DIRECTION_INCOMING
                },
                callType = if (params.type == CallType.VOICE.value) {
                    1
                } else {
                    2
                }
            )

            // Registers the call to configure it for use within the CallsManager
            val actionSource = Channel<CallAction>(Channel.UNLIMITED)
            // addCall suspends for the life of the call, so it runs in its own coroutine on Main
            // and registerCall2 returns at once.
            CoroutineScope(Dispatchers.Main).launch {
                // addCall is where the call is registered with the system. With this operation,
                // you provide metadata about the call and a block to execute representing the
                // call session.
                getOrCreateCallsManager().run {
                    addCall(
                        callAttributes!!,
                        onAnswer = { callType ->
                            L.l("onAnswer")
                        },
                        onDisconnect = { disconnectCause ->
                            L.l("onDisconnected")
                            if (disconnectCause.code != DisconnectCause.LOCAL) {
                                // Only disconnects not caused locally clear shouldDoDaily. Any
                                // disconnect finishes the call screen, and the answer and
                                // set-active callbacks only log.
                                DeviceStateHandler.shouldDoDaily = false
                            }
                            CallApp.currentCallActivity?.finish()
                        },
                        onSetActive = {
                            L.l("onSetActive")
                        },
                        onSetInactive = {
                            L.l("onSetInactive")
                        },
                    ) {
                        // here is the area that is called after the call is setup: the call is
                        // published as Registered and its actions are processed
                        // (CallActionsCollector) for as long as the call lives.
                        CallRegistrationAction(params, callAttributes!!, actionSource).invoke(this)
                    }
                }
            }
        }
    }

    /**
     * @param source where the update comes from, used for logging
     */
    public fun updateActiveState2(source: String) {
        // Mutates the stored params object in place, which is the same instance held in
        // CallParamsHolder.params.
        callParams?.let {
            it.isActive = true
            NotificationHelper.showNotification(it)
            CallParamsHolder.params = it
        }

        // Active is queued only for a Registered call; before registration, only the params and
        // notification are updated.
        if (currentCall.value is TelecomCall.Registered) {
            (currentCall.value as TelecomCall.Registered).actionSource.trySend(CallAction.Active)
        }

        L.i("CallApp updateActiveState() from: $source, params: ${callParams?.let { it.toJson() }}")
        L.i("CallApp updateActiveState() ${currentCall.value}")
    }
}
