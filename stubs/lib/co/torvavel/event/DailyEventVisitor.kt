// Stand-in for the call SDK's engine event interface (co.torvavel.event, the renamed Daily client
// SDK, which is not served). The stand-in engine (co/torvavel/NativeCore.kt) calls these; the
// project's CallClientEventVisitor implements them.
package co.torvavel.event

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
import kotlinx.serialization.json.JsonObject

interface DailyEventVisitor {
    fun onActiveSpeakerChanged(participant: Participant?)
    fun onAppMessage(msgData: JsonObject?, from: String)
    fun onAvailableDevicesUpdated(availableDevices: AvailableDevices)
    fun onCallStateUpdated(state: CallState, callConfiguration: CallConfiguration?)
    fun onError(message: String)
    fun onInputsUpdated(inputSettings: InputSettings)
    fun onLiveStreamError(streamId: StreamId, error: String)
    fun onLiveStreamStarted(status: LiveStreamStatus)
    fun onLiveStreamStopped(streamId: StreamId)
    fun onLiveStreamWarning(streamId: StreamId, msg: String)
    fun onLocalAudioLevel(audioLevel: Float)
    fun onNetworkConnectionStatusUpdated(status: NetworkConnectionStatusUpdate)
    fun onNetworkStatsUpdated(newNetworkStats: NetworkStats)
    fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts)
    fun onParticipantJoined(participant: Participant)
    fun onParticipantLeft(participant: Participant, reason: ParticipantLeftReason)
    fun onParticipantUpdated(participant: Participant)
    fun onPublishingUpdated(publishingSettings: PublishingSettings)
    fun onRecordingError(streamId: StreamId, error: String)
    fun onRecordingStarted(status: RecordingStatus)
    fun onRecordingStopped(streamId: StreamId)
    fun onRemoteParticipantsAudioLevel(participantsAudioLevel: Map<ParticipantId, Float>)
    fun onRequestCompleted(requestId: RequestId, requestError: RequestError?, requestSuccess: JsonObject?)
    fun onSubscriptionProfilesUpdated(subscriptionProfileSettings: Map<SubscriptionProfile, MediaSubscriptionSettings>)
    fun onSubscriptionsUpdated(subscriptionSettings: Map<ParticipantId, SubscriptionSettings>)
    fun onTranscriptionError(message: String)
    fun onTranscriptionMessage(message: TranscriptionMessageData)
    fun onTranscriptionStarted(status: TranscriptionStatus)
    fun onTranscriptionStopped(updatedBy: ParticipantId?, stoppedByError: Boolean)
}
