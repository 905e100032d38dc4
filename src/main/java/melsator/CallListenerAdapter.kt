/*
 * Forwards every callback from the call client to all listeners registered on the owning
 * MelsaTorManager, handing notifyListeners one action per event. Most callbacks pass a lambda that
 * calls the same-named method on each listener. The rest build a small event object whose invoke
 * picks the listener method from an integer code, so the code chosen here must match the callback
 * being forwarded. The adapter keeps no state beyond owner, and each callback goes through the
 * listeners one after another before it returns.
 */
package melsator

import co.torvavel.CallClientListener
import co.torvavel.model.AudioLevel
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
import co.torvavel.settings.InputSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.SubscriptionProfile
import co.torvavel.settings.SubscriptionProfileSettings
import co.torvavel.settings.Subscriptions
import melsator.MelsaTorManager.Companion.notifyListeners

/**
 * 监听 Daily SDK 发出的所有事件，并将它们转发给所有注册的 CallClientListener。
 */
class CallListenerAdapter(private val owner: MelsaTorManager) : CallClientListener {

    override fun onCallStateUpdated(state: CallState) {
        // In the lambda form, the closure captures the arguments and calls the matching method on
        // each listener in the snapshot.
        notifyListeners(owner) { it.onCallStateUpdated(state) }
    }

    override fun onParticipantJoined(participant: Participant) {
        // Code 0 makes ParticipantEvent call onParticipantJoined; codes 1 and 2 would route to
        // onParticipantUpdated and onActiveSpeakerChanged instead.
        notifyListeners(owner, ParticipantEvent(participant, 0))
    }

    override fun onParticipantUpdated(participant: Participant) {
        notifyListeners(owner, ParticipantEvent(participant, 1))
    }

    override fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts) {
        notifyListeners(owner) { it.onParticipantCountsUpdated(newParticipantCounts) }
    }

    override fun onParticipantLeft(participant: Participant, reason: ParticipantLeftReason) {
        notifyListeners(owner) { it.onParticipantLeft(participant, reason) }
    }

    override fun onAppMessage(message: String, from: ParticipantId) {
        // 消息处理：直接通知所有监听器有新消息。
        notifyListeners(owner) { it.onAppMessage(message, from) }
    }
    override fun onAppMessageFromRestApi(message: String) {
        notifyListeners(owner) { it.onAppMessageFromRestApi(message) }
    }

    override fun onTranscriptionStarted(status: TranscriptionStatus) {
        notifyListeners(owner) { it.onTranscriptionStarted(status) }
    }

    override fun onLiveStreamStarted(status: LiveStreamStatus) {
        notifyListeners(owner) { it.onLiveStreamStarted(status) }
    }

    override fun onPublishingUpdated(publishingSettings: PublishingSettings) {
        notifyListeners(owner) { it.onPublishingUpdated(publishingSettings) }
    }

    override fun onRecordingStarted(status: RecordingStatus) {
        notifyListeners(owner) { it.onRecordingStarted(status) }
    }

    override fun onTranscriptionStopped(stoppedBy: ParticipantId?, stoppedByError: Boolean) {
        notifyListeners(owner) { it.onTranscriptionStopped(stoppedBy, stoppedByError) }
    }

    override fun onAvailableDevicesUpdated(availableDevices: AvailableDevices) {
        notifyListeners(owner) { it.onAvailableDevicesUpdated(availableDevices) }
    }

    override fun onInputsUpdated(inputSettings: InputSettings) {
        notifyListeners(owner) { it.onInputsUpdated(inputSettings) }
    }

    override fun onLiveStreamError(streamId: StreamId, message: String) {
        // StreamErrorEvent code 1 selects onLiveStreamError; the warning uses 0 and the recording
        // error 2, so swapping codes would deliver messages to the wrong callback.
        notifyListeners(owner, StreamErrorEvent(streamId, message, 1))
    }

    override fun onLiveStreamStopped(streamId: StreamId) {
        // StreamStoppedEvent checks only for 0 (recording), so code 1, and any other value,
        // reaches onLiveStreamStopped.
        notifyListeners(owner, StreamStoppedEvent(streamId, 1))
    }

    override fun onLiveStreamWarning(streamId: StreamId, message: String) {
        notifyListeners(owner, StreamErrorEvent(streamId, message, 0))
    }

    override fun onNetworkStatsUpdated(newNetworkStatistics: NetworkStats) {
        notifyListeners(owner) { it.onNetworkStatsUpdated(newNetworkStatistics) }
    }

    override fun onRecordingError(streamId: StreamId, message: String) {
        notifyListeners(owner, StreamErrorEvent(streamId, message, 2))
    }

    override fun onRecordingStopped(streamId: StreamId) {
        notifyListeners(owner, StreamStoppedEvent(streamId, 0))
    }

    override fun onTranscriptionError(message: String) {
        notifyListeners(owner) { it.onTranscriptionError(message) }
    }

    override fun onActiveSpeakerChanged(participant: Participant?) {
        // Code 2 falls to ParticipantEvent's else branch, the only one that passes the participant
        // without !!, so a null active speaker reaches listeners as null.
        notifyListeners(owner, ParticipantEvent(participant, 2))
    }

    override fun onError(message: String) {
        notifyListeners(owner) { it.onError(message) }
    }

    override fun onLocalAudioLevel(level: Float) {
        // LocalAudioLevelEvent carries the level and calls onLocalAudioLevel on each listener.
        notifyListeners(owner, LocalAudioLevelEvent(level))
    }

    override fun onRemoteParticipantsAudioLevel(participantsAudioLevel: Map<ParticipantId, AudioLevel>) {
        // ParticipantMapEvent stores the map untyped and casts it back on invoke according to the
        // code, so code 0 must go with this audio-level map; codes 1 and 2 below follow the same
        // pairing.
        notifyListeners(owner, ParticipantMapEvent(0, participantsAudioLevel))
    }

    override fun onSubscriptionProfilesUpdated(subscriptionProfiles: Map<SubscriptionProfile, SubscriptionProfileSettings>) {
        notifyListeners(owner, ParticipantMapEvent(1, subscriptionProfiles))
    }

    override fun onSubscriptionsUpdated(subscriptions: Map<ParticipantId, Subscriptions>) {
        notifyListeners(owner, ParticipantMapEvent(2, subscriptions))
    }

    override fun onTranscriptionMessage(data: TranscriptionMessageData) {
        notifyListeners(owner) { it.onTranscriptionMessage(data) }
    }
}
