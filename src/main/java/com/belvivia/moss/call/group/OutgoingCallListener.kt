/*
 * Reacts to call client events during an outgoing group call on behalf of OutgoingCallFragment.
 * Most callbacks only run the listener's default and log, and three of them act. Reaching the left
 * state ends the call through the fragment, and errors go to the app-wide domain failure handler.
 * Participant updates copy participant data into the fragment's caller, callee and mirror
 * controller, then refresh its UI. They may also start a background logging job stored in the
 * fragment's job field. All shared state lives in the fragment, which this listener reads and
 * writes directly.
 */
package com.belvivia.moss.call.group

import co.torvavel.CallClientListener
import co.torvavel.model.CallState
import co.torvavel.model.MediaState
import co.torvavel.model.NetworkStats
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantCounts
import co.torvavel.model.ParticipantId
import co.torvavel.model.ParticipantLeftReason
import co.torvavel.settings.InputSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.SubscriptionProfile
import co.torvavel.settings.SubscriptionProfileSettings
import co.torvavel.settings.SubscriptionSettings

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.util.L

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import activitytracker.AppConfig

class OutgoingCallListener(val fragment: OutgoingCallFragment) : CallClientListener {

    override fun onActiveSpeakerChanged(participant: Participant?) {
        super.onActiveSpeakerChanged(participant)
        L.i("CallApp OutgoingCallFragment onActiveSpeakerChanged($participant)")
    }

    override fun onCallStateUpdated(state: CallState) {
        super.onCallStateUpdated(state)
        L.i("CallApp GroupCall OutgoingCallFragment onCallStateUpdated($state)")
        // Only the left state ends the call; joining and every other transition are just logged.
        if (state == CallState.left) {
            fragment.endCall("OutgoingCallFragment onCallStateUpdated() state: $state")
        }
    }

    override fun onError(message: String) {
        super.onError(message)
        L.i("CallApp GroupCall OutgoingCallFragment onError($message)")
        // When no handler is configured, the ?. call skips reporting. Otherwise the handler
        // receives the current user's pubkey, the configured domain and the raw error message.
        AppConfig.domainFailureHandler?.invoke(
            UserProfileManager.currentUser?.pubkey ?: "",
            AppConfig.envDomain,
            message
        )
    }

    override fun onInputsUpdated(inputSettings: InputSettings) {
        super.onInputsUpdated(inputSettings)
        L.i("CallApp OutgoingCallFragment onInputsUpdated($inputSettings)")
    }

    override fun onLocalAudioLevel(audioLevel: Float) {
        super.onLocalAudioLevel(audioLevel)
        L.i("CallApp OutgoingCallFragment onLocalAudioLevel($audioLevel)")
    }

    override fun onNetworkStatsUpdated(newNetworkStatistics: NetworkStats) {
        super.onNetworkStatsUpdated(newNetworkStatistics)
        L.i("CallApp OutgoingCallFragment onNetworkStatsUpdated($newNetworkStatistics)")
    }

    override fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts) {
        super.onParticipantCountsUpdated(newParticipantCounts)
        L.i("CallApp OutgoingCallFragment onParticipantCountsUpdated($newParticipantCounts)")
    }

    override fun onParticipantJoined(participant: Participant) {
        super.onParticipantJoined(participant)
        L.i("CallApp OutgoingCallFragment onParticipantJoined($participant)")
    }

    override fun onParticipantLeft(participant: Participant, reason: ParticipantLeftReason) {
        super.onParticipantLeft(participant, reason)
        L.i("CallApp OutgoingCallFragment onParticipantLeft($participant, $reason)")
    }

    override fun onParticipantUpdated(participant: Participant) {
        super.onParticipantUpdated(participant)
        L.i("CallApp OutgoingCallFragment onParticipantUpdated($participant)")
        // A participant counts as the local user when its userName equals the current user's
        // pubkey. In the pair, a null media or track reads as not off; for example, null media
        // gives Pair(false, false).
        if (participant.info.userName == UserProfileManager.currentUser?.pubkey) {
            // Local user: remember whether microphone and camera are off
            fragment.mirrorState = Pair(participant.media?.microphone?.state == MediaState.off, participant.media?.camera?.state == MediaState.off)
        }
        L.i("CallApp OutgoingCallFragment onParticipantUpdated() pubkeys: ${fragment.getPubkeys()?.contentToString()}, caller?.dto?.pubkey: ${fragment.caller?.dto?.pubkey}, participant.info.userName: ${participant.info.userName}, callee?.dto?.pubkey: ${fragment.callee?.dto?.pubkey}")
        // Caller and callee are matched independently, so one participant can fill both. Any
        // update for them marks them joined without checking the participant's actual state.
        if (fragment.caller?.dto?.pubkey == participant.info.userName) {
            fragment.caller?.participant = participant
            fragment.caller?.callState = CallState.joined
        }
        if (fragment.callee?.dto?.pubkey == participant.info.userName) {
            fragment.callee?.participant = participant
            fragment.callee?.callState = CallState.joined
        }
        // getPubkeys() may return null, and comparing to true keeps a null array from matching.
        if (fragment.getPubkeys()?.contains(participant.info.userName) == true) {
            fragment.mirrorController?.updateParticipants(participant.info.userName, CallState.joined, participant)
        }
        if (participant.info.userName != UserProfileManager.currentUser?.pubkey) {
            val message = "OutgoingCallFragment onParticipantUpdated() participant: $participant"
            // The logger starts only while fragment.job is null, so later remote updates launch
            // nothing while that job is set. The job runs on the IO dispatcher.
            fragment.job ?: run {
                fragment.job = CoroutineScope(Dispatchers.IO).launch {
                    ParticipantUpdateLogger(message = message, fragment = fragment).invokeSuspend()
                }
            }
        }
        // The UI is refreshed after every update, local or remote, once the fragment state above
        // is current.
        fragment.refreshUi()
    }

    override fun onPublishingUpdated(publishingSettings: PublishingSettings) {
        super.onPublishingUpdated(publishingSettings)
        L.i("CallApp OutgoingCallFragment onPublishingUpdated($publishingSettings)")
    }

    override fun onRemoteParticipantsAudioLevel(participantsAudioLevel: Map<ParticipantId, Float>) {
        super.onRemoteParticipantsAudioLevel(participantsAudioLevel)
        L.i("CallApp OutgoingCallFragment onRemoteParticipantsAudioLevel($participantsAudioLevel)")
    }

    override fun onSubscriptionProfilesUpdated(subscriptionProfiles: Map<SubscriptionProfile, SubscriptionProfileSettings>) {
        super.onSubscriptionProfilesUpdated(subscriptionProfiles)
        L.i("CallApp OutgoingCallFragment onSubscriptionProfilesUpdated($subscriptionProfiles)")
    }

    override fun onSubscriptionsUpdated(subscriptions: Map<ParticipantId, SubscriptionSettings>) {
        super.onSubscriptionsUpdated(subscriptions)
        L.i("CallApp OutgoingCallFragment onSubscriptionsUpdated($subscriptions)")
    }
}
