// Stand-in for the call SDK's listener interface (co.torvavel, the renamed Daily client SDK,
// which is not served). Every event has an empty default, so listeners override what they need.
package co.torvavel

import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallState
import co.torvavel.model.NetworkConnectionStatusUpdate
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
import co.torvavel.settings.InputSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.SubscriptionProfile
import co.torvavel.settings.subscription.SubscriptionSettings

interface CallClientListener {
    fun onActiveSpeakerChanged(participant: Participant?) {}
    fun onAppMessage(message: String, from: ParticipantId) {}
    fun onAppMessageFromRestApi(message: String) {}
    fun onAvailableDevicesUpdated(availableDevices: AvailableDevices) {}
    fun onCallStateUpdated(state: CallState) {}
    fun onError(message: String) {}
    fun onInputsUpdated(inputSettings: InputSettings) {}
    fun onLiveStreamError(streamId: StreamId, message: String) {}
    fun onLiveStreamStarted(status: LiveStreamStatus) {}
    fun onLiveStreamStopped(streamId: StreamId) {}
    fun onLiveStreamWarning(streamId: StreamId, message: String) {}
    fun onLocalAudioLevel(audioLevel: Float) {}
    fun onNetworkConnectionStatusUpdated(status: NetworkConnectionStatusUpdate) {}
    fun onNetworkStatsUpdated(newNetworkStatistics: NetworkStats) {}
    fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts) {}
    fun onParticipantJoined(participant: Participant) {}
    fun onParticipantLeft(participant: Participant, reason: ParticipantLeftReason) {}
    fun onParticipantUpdated(participant: Participant) {}
    fun onPublishingUpdated(publishingSettings: PublishingSettings) {}
    fun onRecordingError(streamId: StreamId, message: String) {}
    fun onRecordingStarted(status: RecordingStatus) {}
    fun onRecordingStopped(streamId: StreamId) {}
    fun onRemoteParticipantsAudioLevel(participantsAudioLevel: Map<ParticipantId, Float>) {}
    fun onSubscriptionProfilesUpdated(subscriptionProfiles: Map<SubscriptionProfile, MediaSubscriptionSettings>) {}
    fun onSubscriptionsUpdated(subscriptions: Map<ParticipantId, SubscriptionSettings>) {}
    fun onTranscriptionError(message: String) {}
    fun onTranscriptionMessage(data: TranscriptionMessageData) {}
    fun onTranscriptionStarted(status: TranscriptionStatus) {}
    fun onTranscriptionStopped(stoppedBy: ParticipantId?, stoppedByError: Boolean) {}
}
