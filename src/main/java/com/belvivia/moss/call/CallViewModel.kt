/*
 * Connects one call screen to a call client and a signalling socket, and keeps a single `state`
 * snapshot of the call. Events from the call client arrive in callClientListener, which replaces
 * `state` with an updated copy and pushes it to every registered CallErrorListener through
 * notifyListeners. Socket messages arrive in callSocketListener and become UiState emissions keyed
 * by finishEvent or incomingDailyRoomUrlKey. join applies the audio route and camera encoding
 * settings, then registers subscription profiles once the join succeeds. updateSubscriptions
 * chooses which remote participant's video to receive whenever the active speaker, the
 * participants or the call state change.
 */
package com.belvivia.moss.call

import androidx.lifecycle.viewModelScope

import co.torvavel.CallClient
import co.torvavel.CallClientListener
import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallState
import co.torvavel.model.NetworkStats
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantCounts
import co.torvavel.model.ParticipantId
import co.torvavel.model.ParticipantLeftReason
import co.torvavel.model.livestream.LiveStreamStatus
import co.torvavel.model.recording.RecordingStatus
import co.torvavel.model.streaming.StreamId
import co.torvavel.model.transcription.TranscriptionMessageData
import co.torvavel.model.transcription.TranscriptionStatus
import co.torvavel.settings.BitRate
import co.torvavel.settings.CameraPublishingSettingsUpdate
import co.torvavel.settings.ClientSettingsUpdate
import co.torvavel.settings.Enable
import co.torvavel.settings.FacingModeUpdate
import co.torvavel.settings.FrameRate
import co.torvavel.settings.InputSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.PublishingSettingsUpdate
import co.torvavel.settings.Scale
import co.torvavel.settings.VideoEncodingSettingsUpdate
import co.torvavel.settings.VideoEncodingsSettingsUpdate
import co.torvavel.settings.VideoMaxQualityUpdate
import co.torvavel.settings.VideoSendSettingsUpdate
import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.MediaSubscriptionSettingsUpdate
import co.torvavel.settings.subscription.ParticipantSubscriptions
import co.torvavel.settings.subscription.Subscribed
import co.torvavel.settings.subscription.SubscriptionProfile
import co.torvavel.settings.subscription.SubscriptionSettingsUpdate
import co.torvavel.settings.subscription.Unsubscribed
import co.torvavel.settings.subscription.VideoReceiveSettingsUpdate
import co.torvavel.settings.subscription.VideoSubscriptionSettingsUpdate
import co.torvavel.settings.subscription.base

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ToastUtils
import com.belvivia.moss.call.model.CallCheck
import com.belvivia.moss.call.model.CallSyncState
import com.belvivia.moss.call.model.CreateRoom
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.call.model.SocketResultCmd
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.call.ws.CallSocket
import com.belvivia.moss.call.ws.CallSocketListener
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.MoshiUtil

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.launch

import app.viewmodel.StateViewModel
import app.audio.preferredAudioRoute
import calllayout.DefaultLayoutPolicy
import melsator.CallErrorListener
import melsator.DailyState
import melsator.MelsaTorManager
import callstate.Mode
import activitytracker.AppConfig

/**
 * UI state values are pairs whose first element is finishEvent or incomingDailyRoomUrlKey, so
 * observers branch on the key and read the second element as the payload.
 */
class CallViewModel : StateViewModel<Pair<String, Any?>>() {
    /**
     * Emitted with null for timeouts and failures, or with the parsed SocketResultCmd for the
     * reject, end and cancel notifications.
     */
    val finishEvent = "finish"
    /**
     * Paired with CreateRoom.dailyRoomUrl when an AcceptCall reply carries room data.
     */
    val incomingDailyRoomUrlKey = "incoming_daily_room_url"

    /**
     * Registered in updateSubscriptionProfiles with high-quality camera video, and selected in
     * updateSubscriptions for participants in Mode.Hidden.
     */
    val activeCameraProfile = SubscriptionProfile("activeCamera")
    /**
     * A copy-on-write list lets each forEach walk a snapshot, so a listener can add or remove
     * listeners while being notified.
     */
    val listeners = CopyOnWriteArrayList<CallErrorListener>()

    /**
     * Starting snapshot, replaced piece by piece by the client callbacks. activeAudioDevice stays
     * "EARPIECE" until onAvailableDevicesUpdated reads the real device from callClient.
     */
    var state = DailyState(
        status = CallState.initialized,
        inputs = DailyState.StreamsState(cameraEnabled = true, micEnabled = true, screenVideoEnabled = false),
        publishing = DailyState.StreamsState(cameraEnabled = true, micEnabled = true, screenVideoEnabled = true),
        localParticipantTrack = null,
        displayedRemoteParticipant = null,
        remoteVideoChooser = DefaultLayoutPolicy,
        allParticipants = emptyMap(),
        availableDevices = AvailableDevices(
            emptyList(), emptyList(), emptyList(), emptyList()
        ),
        activeAudioDevice = "EARPIECE",
    )

    var facingMode: FacingModeUpdate = FacingModeUpdate.user


    // 获取 CallClient 实例
    val callClient = MelsaTorManager.getInstance().configureClient()

    /**
     * Has no initializer because its value comes from callClient in the init block below.
     */
    var audioDeviceId: String

    /**
     * Property initializers and init blocks run in declaration order, so callClient must stay
     * declared above this block or it would still be null here.
     */
    init {
        audioDeviceId = callClient.preferredAudioRoute()
    }


    // CallClient 事件监听
    val callClientListener = object : CallClientListener {
        // The passed participant is only logged; updateSubscriptions asks
        // callClient.activeSpeaker() itself.
        override fun onActiveSpeakerChanged(participant: Participant?) {
            L.i("CallApp DailyLog onActiveSpeakerChanged($participant)")
            updateSubscriptions()
        }

        override fun onAppMessage(message: String, from: ParticipantId) {
            L.i("CallApp DailyLog onAppMessage($message, $from)")
        }

        override fun onAvailableDevicesUpdated(availableDevices: AvailableDevices) {
            L.i("CallApp DailyLog onAvailableDevicesUpdated($availableDevices)")
            // The active audio device is re-read with every device list, because the route may
            // have changed along with the list.
            state = state.copy(availableDevices = availableDevices, activeAudioDevice = callClient.audioDevice())
            notifyListeners()
        }

        override fun onCallStateUpdated(callState: CallState) {
            L.i("CallApp DailyLog onCallStateUpdated($callState)")
            state = state.copy(status = callState)
            notifyListeners()
            // Subscriptions are first computed when the call reaches joined; earlier states only
            // update the status.
            if (callState == CallState.joined) {
                updateSubscriptions()
            }
        }

        override fun onError(message: String) {
            L.i("CallApp DailyLog onError($message)")

            // Each listener gets the raw message first; domainFailureHandler is then called only
            // when set, with an empty pubkey if there is no current user.
            listeners.forEach { it.onError(message) }
            AppConfig.domainFailureHandler?.invoke(
                (UserProfileManager.getCurrentUser()?.pubkey ?: ""),
                AppConfig.envDomain, message
            )
        }

        override fun onInputsUpdated(inputSettings: InputSettings) {
            L.i("CallApp DailyLog onInputsUpdated($inputSettings)")
            // All three input flags are replaced together from the client's settings, overriding
            // any in-place change made by toggleCamera or toggleMicrophone.
            state = state.copy(
                inputs = DailyState.StreamsState(
                    cameraEnabled = inputSettings.camera.isEnabled,
                    micEnabled = inputSettings.microphone.isEnabled,
                    screenVideoEnabled = inputSettings.screenVideo.isEnabled
                )
            )
            notifyListeners()
        }

        override fun onLiveStreamError(streamId: StreamId, message: String) {
            L.i("CallApp DailyLog onLiveStreamError($streamId, $message)")
            // Live stream errors and warnings both reach listeners through onError, told apart
            // only by the message prefix.
            listeners.forEach { it.onError("Live stream error: $message") }
        }

        override fun onLiveStreamStarted(status: LiveStreamStatus) {
            L.i("CallApp DailyLog onLiveStreamStarted($status)")
        }

        override fun onLiveStreamStopped(streamId: StreamId) {
            L.i("CallApp DailyLog onLiveStreamStopped($streamId)")
        }

        override fun onLiveStreamWarning(streamId: StreamId, message: String) {
            L.i("CallApp DailyLog onLiveStreamWarning($streamId, $message)")
            listeners.forEach {
                it.onError("Live stream warning: $message")
            }
        }

        override fun onNetworkStatsUpdated(newNetworkStatistics: NetworkStats) {
            L.i("CallApp DailyLog onNetworkStatsUpdated($newNetworkStatistics)")
        }

        override fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts) {
            L.i("CallApp DailyLog onParticipantCountsUpdated($newParticipantCounts)")
        }

        override fun onParticipantJoined(participant: Participant) {
            L.i("CallApp DailyLog onParticipantJoined($participant)")
            // The participant map is refreshed before handleParticipantChange, so the layout
            // policy computes against a map that already includes the new participant.
            updateParticipants()
            handleParticipantChange(participant)
        }

        override fun onParticipantLeft(participant: Participant, reason: ParticipantLeftReason) {
            L.i("CallApp DailyLog onParticipantLeft($participant, $reason)")
            updateParticipants()
            handleParticipantChange(participant)
            // Only a departure is also forwarded to listeners, after `state` already reflects the
            // remaining participants.
            listeners.forEach { it.handleParticipant(participant) }
        }

        override fun onParticipantUpdated(participant: Participant) {
            L.i("CallApp DailyLog onParticipantUpdated($participant)")
            updateParticipants()
            handleParticipantChange(participant)
        }

        override fun onPublishingUpdated(publishingSettings: PublishingSettings) {
            L.i("CallApp DailyLog onPublishingUpdated($publishingSettings)")
            // screenVideoEnabled is set to false whatever the publishing settings say; camera and
            // mic follow isPublishing.
            state = state.copy(publishing = DailyState.StreamsState(cameraEnabled = publishingSettings.camera.isPublishing, micEnabled = publishingSettings.microphone.isPublishing, screenVideoEnabled = false))
            notifyListeners()
        }

        override fun onRecordingError(streamId: StreamId, message: String) {
            L.i("CallApp DailyLog onRecordingError($streamId, $message)")
            listeners.forEach { it.onError("Recording error: $message") }
        }

        override fun onRecordingStarted(status: RecordingStatus) {
            L.i("CallApp DailyLog onRecordingStarted($status)")
        }

        override fun onRecordingStopped(streamId: StreamId) {
            L.i("CallApp DailyLog onRecordingStopped($streamId)")
        }

        override fun onSubscriptionProfilesUpdated(subscriptionProfiles: Map<SubscriptionProfile, MediaSubscriptionSettings>) {
            L.i("CallApp DailyLog onSubscriptionProfilesUpdated($subscriptionProfiles)")

        }

        override fun onSubscriptionsUpdated(subscriptions: Map<ParticipantId, ParticipantSubscriptions>) {
            L.i("CallApp DailyLog onSubscriptionsUpdated($subscriptions)")
        }

        override fun onTranscriptionError(message: String) {
            L.i("CallApp DailyLog onTranscriptionError($message)")
        }

        override fun onTranscriptionMessage(data: TranscriptionMessageData) {
            L.i("CallApp DailyLog onTranscriptionMessage($data)")
        }

        override fun onTranscriptionStarted(status: TranscriptionStatus) {
            L.i("CallApp DailyLog onTranscriptionStarted($status)")
        }

        override fun onTranscriptionStopped(id: ParticipantId?, stoppedByError: Boolean) {
            L.i("CallApp DailyLog onTranscriptionStopped($id, $stoppedByError)")
        }
    }

    val callSocketListener = object: CallSocketListener {
        override fun onOpen() {
        }

        // The message is parsed twice: first as SocketResultCmd to read cmd and isSuccess, then as
        // the typed result that cmd needs.
        override fun onMessage(message: String) {
            L.i("CallApp CallSocket ConversationCallVM onMessage() $message")
            var resultCmd: SocketResultCmd? = null
            try {
                resultCmd =
                    MoshiUtil.moshiBuild.adapter<SocketResultCmd?>(SocketResultCmdTypeToken().type)
                        .fromJson(message)
            } catch (e: Exception) {
                L.e(e)
            }
            // Unparseable JSON, or JSON that yields null, is dropped with no UI event.
            if (resultCmd == null) {
                return
            }
            // Any unsuccessful reply ends the call screen, whatever its cmd; successful replies
            // with a cmd not listed below do nothing.
            when (resultCmd.isSuccess) {
                true -> {
                    when (resultCmd.cmd) {
                        "SyncState" -> {
                            val syncState = try {
                                MoshiUtil.moshiBuild.adapter<SocketResult<CallSyncState?>>(
                                    CallSyncStateSocketResultType().type
                                ).fromJson(message)
                            } catch (e: Exception) {
                                L.e(e)
                                null
                            }
                            // Finishes only when frontOfflineTime is above 15: a value of 16
                            // finishes, while 15, a null data object or a failed parse do nothing.
                            if (syncState != null && (syncState.data?.frontOfflineTime ?: 0) > 15) {
                                viewModelScope.launch { mutableUiState.emit(UiState.Success(finishEvent to null)) }
                            }
                        }
                        "NotifyRejectCall","NotifyEndCall","NotifyCancelCall" -> {
                            // The whole command is sent so the observer can tell a rejection, end
                            // or cancel apart.
                            viewModelScope.launch { mutableUiState.emit(UiState.Success(finishEvent to resultCmd)) }
                        }
                        "AcceptCall" -> {
                            if (resultCmd.isSuccess) {
                                L.i("CallApp DailyLog onAccept call succeeded")
                                try {
                                    MoshiUtil.moshiBuild.adapter<SocketResult<CreateRoom?>>(
                                        CreateRoomSocketResultType().type
                                    ).fromJson(message)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }?.let {
                                    if (it.isSuccess) {
                                        val getRoomData: CreateRoom? = it.data
                                        if (getRoomData != null) {
                                            viewModelScope.launch { mutableUiState.emit(UiState.Success(incomingDailyRoomUrlKey to getRoomData.dailyRoomUrl)) }
                                        }
                                    }
                                    return
                                }
                                // 无法解析为 CreateRoom 时按 CallCheck 解析
                                val checkData: CallCheck? = try {
                                    MoshiUtil.moshiBuild.adapter<SocketResult<CallCheck?>>(
                                        CallCheckSocketResultType().type
                                    ).fromJson(message)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }?.data
                                // The screen finishes only when the check carries a non-empty
                                // toastKey; an empty key returns without any event.
                                if (checkData != null) {
                                    val toastKey: String? = checkData.toastKey
                                    if (!toastKey.isNullOrEmpty()) {
                                        ToastUtils.showToastByKey(toastKey)
                                        viewModelScope.launch { mutableUiState.emit(UiState.Success(finishEvent to null)) }
                                    }
                                    return
                                }
                            } else {
                                L.e("CallApp ConversationCallVM onAccept call failed")
                                viewModelScope.launch { mutableUiState.emit(UiState.Success(finishEvent to null)) }
                            }
                        }
                    }
                }
                false ->
                {
                    viewModelScope.launch { mutableUiState.emit(UiState.Success(finishEvent to null)) }
                }
            }

        }

    }

    /**
     * The id is stored and the telecom endpoint is switched without waiting for the client's
     * callback, so a failed switch is only logged and audioDeviceId keeps the requested value.
     */
    fun setAudioDevice(deviceId: String) {
        L.i("CallApp DailyLog setAudioDeviceId() deviceId: $deviceId")
        audioDeviceId = deviceId
        callClient.setAudioDevice(deviceId) { result ->
            if (result.isError) {
                L.e("CallApp DailyLog setAudioDevice failed: ${result.error}")
            }
        }
        L.i("CallApp DailyLog setAudioDeviceId() audioDevice: ${callClient.audioDevice()}")
        TelecomCallRepository.switchAudioEndpoint(deviceId)
        L.i("CallApp DailyLog $callClient $deviceId now audio device to ${callClient.audioDevice()}")
    }

    /**
     * A null URL is reported at once through listener(false) without touching the client.
     */
    fun join(dailyRoomUrl: String?, listener: (Boolean) -> Unit) {
        if (dailyRoomUrl == null) {
            L.e("CallApp DailyLog daily room url is null")
            listener(false)
            return
        }
        L.i("CallApp DailyLog join() $dailyRoomUrl")

        // Resets the layout policy to DefaultLayoutPolicy so every join starts with the default
        // video choice.
        state = state.copy(remoteVideoChooser = DefaultLayoutPolicy)
        notifyListeners()

        // Each join reapplies the client's preferred route, replacing any device chosen before the
        // join.
        setAudioDevice(callClient.preferredAudioRoute())

        // Two camera send layers are configured: low at bitrate 80,000, 10 fps and Scale 4, and
        // medium at bitrate 680,000, 30 fps and Scale 1.
        val cameraPublishingSettingsUpdate =
            CameraPublishingSettingsUpdate(
                null,
                VideoSendSettingsUpdate(
                    null,
                    VideoEncodingsSettingsUpdate(mapOf(
                        VideoMaxQualityUpdate.low to VideoEncodingSettingsUpdate(
                            BitRate(80_000), FrameRate(10), Scale(4f)
                        ),
                        VideoMaxQualityUpdate.medium to VideoEncodingSettingsUpdate(
                            BitRate(680_000), FrameRate(30), Scale(1f)
                        )
                    )),
                    null,
                    Enable()
                )
            )
        val publishingSettingsUpdate =
            PublishingSettingsUpdate(camera = cameraPublishingSettingsUpdate)
        val settings = ClientSettingsUpdate(
            publishing = publishingSettingsUpdate,
        )

        // The result arrives in a callback; on success the subscription profiles are registered
        // before listener(true), so callers see a joined call with profiles in place.
        callClient.join(dailyRoomUrl, null, settings) { result ->
            if (result.isError) {
                L.e("CallApp DailyLog join() $dailyRoomUrl failed: ${result.error}")
                listener(false)
            } else {
                L.i("CallApp DailyLog join() $dailyRoomUrl succeeded")
                updateSubscriptionProfiles(callClient)
                listener(true)
            }
        }
    }

    /**
     * The call is left before listeners are cleared and detached, so any callbacks that leave
     * triggers synchronously can still reach them.
     */
    override fun onCleared() {
        callClient.leave()
        listeners.clear()
        CallSocket.removeListener(callSocketListener)
        callClient.removeListener(callClientListener)
    }

    /**
     * Defines two profiles by position: activeCamera subscribes the second slot at high maximum
     * quality and unsubscribes the fourth, while base unsubscribes both.
     */
    fun updateSubscriptionProfiles(client: CallClient) {
        val activeCameraUpdate = MediaSubscriptionSettingsUpdate(
            null,
            VideoSubscriptionSettingsUpdate(
                Subscribed(), VideoReceiveSettingsUpdate(VideoMaxQualityUpdate.high)
            ),
            null,
            VideoSubscriptionSettingsUpdate(Unsubscribed()),
        )

        val baseUpdate = MediaSubscriptionSettingsUpdate(
            null,
            VideoSubscriptionSettingsUpdate(Unsubscribed()),
            null,
            VideoSubscriptionSettingsUpdate(Unsubscribed()),
        )

        client.updateSubscriptionProfiles(
            mapOf(
                activeCameraProfile to activeCameraUpdate, SubscriptionProfile.base to baseUpdate
            )
        )
    }

    /// 通知所有监听器
    fun notifyListeners() {
        // Hands the current snapshot to each listener synchronously on the calling thread.
        listeners.forEach { it.handleState(state) }

    }

    /**
     * Camera input and publishing are switched together; the flag is written into the existing
     * inputs object in place, without a copy, before listeners are told.
     */
    fun toggleCamera(enabled: Boolean) {
        L.i("CallApp DailyLog toggleCamInput $enabled")
        callClient.setInputsEnabled(camera = enabled)
        callClient.setIsPublishing(camera = enabled)
        state.inputs.cameraEnabled = enabled
        notifyListeners()
    }

    /**
     * Same sequence as toggleCamera, for the microphone.
     */
    fun toggleMicrophone(enabled: Boolean) {
        L.i("CallApp DailyLog toggleMicInput $enabled")
        callClient.setInputsEnabled(microphone = enabled)
        callClient.setIsPublishing(microphone = enabled)
        state.inputs.micEnabled = enabled
        notifyListeners()
    }

    fun updateParticipants() {
        // Replaces the participant map with the client's full current list rather than merging
        // single changes.
        state = state.copy(allParticipants = callClient.participants().all)
        notifyListeners()
    }


    fun updateCameraTrack(participant: Participant) {
        // The track becomes null when the participant has no camera media or no track.
        state = state.copy(localParticipantTrack = participant.media?.camera?.track)
        notifyListeners()
    }

    fun updateSubscriptions() {
        // Null when nothing is displayed yet, which lets the layout policy pick freely.
        val currentSpeaker = state.displayedRemoteParticipant?.speaker?.id
        // 本地参与者不作为活跃发言者
        val activeSpeaker = callClient.activeSpeaker()?.takeIf { !it.info.isLocal }
        val newActiveSpeakerId =
            state.remoteVideoChooser.compute(state.allParticipants, currentSpeaker, activeSpeaker?.id)
        // State and subscriptions change only when compute returns a value different from the one
        // displayed; an equal result is a no-op.
        if (newActiveSpeakerId != state.displayedRemoteParticipant) {
            state = state.copy(displayedRemoteParticipant = newActiveSpeakerId)
            notifyListeners()
            // This is the id of the displayed speaker; null means no per-participant entry is
            // added and only the profile map below is sent.
            val mode = newActiveSpeakerId.speaker?.id
            val mutableMapOf = mutableMapOf<ParticipantId, SubscriptionSettingsUpdate>()
            if (mode != null) {
                // Only Mode.Visible gets an explicit media update, with a map from a null key to a
                // subscribed video update; every other mode sends null.
                val mediaSubscriptionSettingsUpdate: MediaSubscriptionSettingsUpdate? = when (newActiveSpeakerId.mode) {
                    is Mode.Visible -> {
                        MediaSubscriptionSettingsUpdate(
                            null, null, null, null, null,
                            mapOf(null to VideoSubscriptionSettingsUpdate(Subscribed()))
                        )
                    }

                    Mode.Hidden -> {
                        null
                    }
                    else -> {
                        null
                    }
                }

                // Example: a Hidden speaker is moved to activeCameraProfile, while a Visible
                // speaker stays on base with the explicit update built above.
                mutableMapOf[mode] = SubscriptionSettingsUpdate(
                    when(newActiveSpeakerId.mode) {
                        Mode.Hidden -> activeCameraProfile
                        is Mode.Visible -> SubscriptionProfile.base
                        else-> SubscriptionProfile.base
                    },
                    mediaSubscriptionSettingsUpdate
                )
            }

            // Always sent once the displayed value changes, even with an empty participant map,
            // together with an entry that points activeCameraProfile to SubscriptionProfile.base.
            callClient.updateSubscriptions(
                mutableMapOf,
                mapOf(
                    activeCameraProfile to SubscriptionSettingsUpdate(
                        SubscriptionProfile.base,
                    )
                )
            )
        }
    }


    /**
     * A local participant only refreshes the camera track and skips subscriptions; a remote one
     * recomputes the displayed participant.
     */
    private fun handleParticipantChange(participant: Participant) {
        if (participant.info.isLocal) {
            updateCameraTrack(participant)
            return
        }
        updateSubscriptions()
    }
}
