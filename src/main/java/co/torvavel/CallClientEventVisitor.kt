/*
 * Turns call events into updates of the call client's shared state and calls to its listeners.
 * Events that carry state first apply it to lockedState.data in a block synchronized on
 * lockedState. Only after leaving that block do they pass a notifier to invokeCallbackOnListeners.
 * Errors, app messages, network connection status, live stream, recording and transcription events
 * skip the state and only notify. Request completions take a third path: they are posted to the
 * user thread and handed to the client's callback registry by request id, with no listener call.
 */
package co.torvavel

import co.torvavel.event.DailyEventVisitor
import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallConfiguration
import co.torvavel.model.CallState
import co.torvavel.model.NetworkConnectionStatusUpdate
import co.torvavel.model.NetworkStats
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantCounts
import co.torvavel.model.ParticipantId
import co.torvavel.model.ParticipantLeftReason
import co.torvavel.model.RequestError
import co.torvavel.model.RequestId
import co.torvavel.model.RequestResultWithData
import co.torvavel.model.livestream.LiveStreamStatus
import co.torvavel.model.recording.RecordingStatus
import co.torvavel.model.streaming.StreamId
import co.torvavel.model.transcription.TranscriptionMessageData
import co.torvavel.model.transcription.TranscriptionStatus
import co.torvavel.settings.InputSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.SubscriptionProfile
import co.torvavel.settings.subscription.SubscriptionSettings
import java.util.Collections
import java.util.UUID
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject

/**
 * Overrides run on the thread that calls them; only onRequestCompleted moves its work elsewhere,
 * through postToUserThread.
 */
internal class CallClientEventVisitor(private val callClient: CallClient) : DailyEventVisitor {
    override fun onActiveSpeakerChanged(participant: Participant?) {
        // Holding the lockedState monitor keeps this update from interleaving with other code
        // synchronized on the same object. The listener call comes after the lock is released. A
        // null participant is stored and reported as is.
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onActiveSpeakerChanged(participant)
        }

        callClient.invokeCallbackOnListeners(ActiveSpeakerChangedNotifier(participant))
    }

    override fun onAppMessage(msgData: JsonObject?, from: String) {
        // A null msgData goes through the nullable serializer and comes out as the JSON text null,
        // so listeners always get a string.
        val json =
            callClient.json.encodeToString(JsonObject.serializer().nullable, msgData)
        // The sender "api" marks a message from the REST API and gets its own notifier without a
        // participant. Any other sender is parsed as a UUID, so a value that is not one makes
        // UUID.fromString throw IllegalArgumentException before any listener is called.
        if (from == "api") {
            callClient.invokeCallbackOnListeners(AppMessageFromRestApiNotifier(json))
        } else {
            val participantId =
                ParticipantId(UUID.fromString(from))
            callClient.invokeCallbackOnListeners(
                AppMessageNotifier(json, participantId),
            )
        }
    }

    override fun onAvailableDevicesUpdated(availableDevices: AvailableDevices) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onAvailableDevicesUpdated(availableDevices)
        }

        callClient.invokeCallbackOnListeners(AvailableDevicesUpdatedNotifier(availableDevices))
    }

    /**
     * The call configuration goes only into the stored state; listeners receive just the new
     * state.
     */
    override fun onCallStateUpdated(state: CallState, callConfiguration: CallConfiguration?) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onCallStateUpdated(state, callConfiguration)
        }

        callClient.invokeCallbackOnListeners(CallStateUpdatedNotifier(state))
    }

    override fun onError(message: String) {
        callClient.invokeCallbackOnListeners(ErrorNotifier(message))
    }

    override fun onInputsUpdated(inputSettings: InputSettings) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.let {
                // The old screen-video flag must be read before onInputsUpdated below replaces it,
                // so this order has to stay. Only a change from enabled to disabled stops capture:
                // true to false stops it, while false to true, true to true and false to false
                // leave capture alone.
                if (it.inputs.screenVideo.isEnabled && !inputSettings.screenVideo.isEnabled) {
                    // screen video went from enabled to disabled
                    ScreenCapturer.stopScreenCapture()
                }
                it.onInputsUpdated(inputSettings)
            }
        }
        callClient.invokeCallbackOnListeners(InputsUpdatedNotifier(inputSettings))
    }

    override fun onLiveStreamError(streamId: StreamId, error: String) {
        callClient.invokeCallbackOnListeners(LiveStreamErrorNotifier(streamId, error))
    }

    override fun onLiveStreamStarted(status: LiveStreamStatus) {
        callClient.invokeCallbackOnListeners(LiveStreamStartedNotifier(status))
    }

    override fun onLiveStreamStopped(streamId: StreamId) {
        callClient.invokeCallbackOnListeners(LiveStreamStoppedNotifier(streamId))
    }

    override fun onLiveStreamWarning(streamId: StreamId, msg: String) {
        callClient.invokeCallbackOnListeners(LiveStreamWarningNotifier(streamId, msg))
    }

    override fun onLocalAudioLevel(audioLevel: Float) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onLocalAudioLevel(audioLevel)
        }

        callClient.invokeCallbackOnListeners(LocalAudioLevelNotifier(audioLevel))
    }

    override fun onNetworkConnectionStatusUpdated(status: NetworkConnectionStatusUpdate) {
        callClient.invokeCallbackOnListeners(NetworkConnectionStatusUpdatedNotifier(status))
    }

    override fun onNetworkStatsUpdated(newNetworkStats: NetworkStats) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onNetworkStatsUpdated(newNetworkStats)
        }

        callClient.invokeCallbackOnListeners(NetworkStatsUpdatedNotifier(newNetworkStats))
    }

    override fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onParticipantCountsUpdated(newParticipantCounts)
        }

        callClient.invokeCallbackOnListeners(ParticipantCountsNotifier(newParticipantCounts))
    }

    override fun onParticipantJoined(participant: Participant) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onParticipantJoined(participant)
        }

        callClient.invokeCallbackOnListeners(ParticipantJoinedNotifier(participant))
    }

    /**
     * The leave reason goes only to listeners; the stored state is updated from the participant
     * alone.
     */
    override fun onParticipantLeft(participant: Participant, reason: ParticipantLeftReason) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onParticipantLeft(participant)
        }

        callClient.invokeCallbackOnListeners(ParticipantLeftNotifier(participant, reason))
    }

    override fun onParticipantUpdated(participant: Participant) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onParticipantUpdated(participant)
        }

        callClient.invokeCallbackOnListeners(ParticipantUpdatedNotifier(participant))
    }

    override fun onPublishingUpdated(publishingSettings: PublishingSettings) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onPublishingUpdated(publishingSettings)
        }

        callClient.invokeCallbackOnListeners(PublishingUpdatedNotifier(publishingSettings))
    }

    override fun onRecordingError(streamId: StreamId, error: String) {
        callClient.invokeCallbackOnListeners(RecordingErrorNotifier(streamId, error))
    }

    override fun onRecordingStarted(status: RecordingStatus) {
        callClient.invokeCallbackOnListeners(RecordingStartedNotifier(status))
    }

    override fun onRecordingStopped(streamId: StreamId) {
        callClient.invokeCallbackOnListeners(RecordingStoppedNotifier(streamId))
    }

    override fun onRemoteParticipantsAudioLevel(participantsAudioLevel: Map<ParticipantId, Float>) {
        // Wrapped once so that the state and the listeners share one read-only view. The view
        // still reflects any later change the caller makes to the original map.
        val unmodifiableParticipantAudioLevel = Collections.unmodifiableMap(participantsAudioLevel)
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onRemoteParticipantsAudioLevel(
                unmodifiableParticipantAudioLevel,
            )
        }

        callClient.invokeCallbackOnListeners(
            RemoteAudioLevelNotifier(unmodifiableParticipantAudioLevel),
        )
    }

    override fun onRequestCompleted(
        requestId: RequestId,
        requestError: RequestError?,
        requestSuccess: JsonObject?,
    ) {
        // No state changes and no listener is notified here. The request result is handed off
        // through postToUserThread instead of being delivered on this thread.
        callClient.postToUserThread(
            {
                callClient.invokeRequestCallback(requestId, requestError, requestSuccess)
            },
        )
    }

    override fun onSubscriptionProfilesUpdated(
        subscriptionProfileSettings: Map<SubscriptionProfile, MediaSubscriptionSettings>,
    ) {
        // This map is stored and passed to listeners without the unmodifiable wrapper used for
        // audio levels.
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onSubscriptionProfilesUpdated(subscriptionProfileSettings)
        }

        callClient.invokeCallbackOnListeners(
            SubscriptionProfilesUpdatedCallback(subscriptionProfileSettings),
        )
    }

    override fun onSubscriptionsUpdated(
        subscriptionSettings: Map<ParticipantId, SubscriptionSettings>,
    ) {
        synchronized(callClient.lockedState) {
            callClient.lockedState.data.onSubscriptionsUpdated(subscriptionSettings)
        }

        callClient.invokeCallbackOnListeners(SubscriptionsUpdatedCallback(subscriptionSettings))
    }

    override fun onTranscriptionError(message: String) {
        callClient.invokeCallbackOnListeners(TranscriptionErrorCallback(message))
    }

    override fun onTranscriptionMessage(message: TranscriptionMessageData) {
        callClient.invokeCallbackOnListeners(TranscriptionMessageCallback(message))
    }

    override fun onTranscriptionStarted(status: TranscriptionStatus) {
        callClient.invokeCallbackOnListeners(TranscriptionStartedCallback(status))
    }

    /**
     * updatedBy may be null and is passed through unchanged together with the error flag.
     */
    override fun onTranscriptionStopped(updatedBy: ParticipantId?, stoppedByError: Boolean) {
        callClient.invokeCallbackOnListeners(
            TranscriptionStoppedCallback(updatedBy, stoppedByError),
        )
    }

    private companion object {
        // hands a finished request's outcome to the waiting callback
        private fun CallClient.invokeRequestCallback(
            requestId: RequestId,
            requestError: RequestError?,
            requestSuccess: JsonObject?,
        ) {
            // Error and success are packed together as received, and either may be null. They are
            // delivered under the request's id.
            val callbackData = RequestResultWithData(requestError, requestSuccess)
            callbacks.onCallbackReceived(requestId, callbackData)
        }
    }
}
