/*
 * Keeps a local copy of call state that is first filled from the CallClient native getters and
 * then kept current by the on* callbacks, each of which overwrites one field. Participants live in
 * a map keyed by id, plus a separate reference to the local participant. When the local
 * participant's id changes, the join and update handlers move its entry to the new id. On a leave,
 * every entry except the local one is dropped. Callers read participants through participants(),
 * which returns a copy.
 */
package co.torvavel.util

import android.util.Log

import co.torvavel.CallClient
import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallConfiguration
import co.torvavel.model.CallState
import co.torvavel.model.NetworkStats
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantCounts
import co.torvavel.model.ParticipantId
import co.torvavel.model.Participants
import co.torvavel.settings.InputSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.SubscriptionProfile
import co.torvavel.settings.subscription.SubscriptionSettings

import java.util.HashMap

private const val TAG = "CallClientGetterState"

/** @suppress */
internal class CallClientGetterState(
    callClient: CallClient
) {
    /**
     * Changed only by onCallStateUpdated.
     */
    var callState: CallState = CallState.initialized

    /**
     * Assigned in the init block and replaced whenever a joined or updated participant is flagged
     * local, so it always holds the most recent local object.
     */
    private var localParticipant: Participant

    /**
     * Keyed by participant id; after a leave it holds just the local participant.
     */
    private val participants: HashMap<ParticipantId, Participant>

    var inputs: InputSettings = callClient.inputsNative()

    var publishing: PublishingSettings = callClient.publishingNative()

    var subscriptions: Map<ParticipantId, SubscriptionSettings> = mapOf()

    var availableDevices: AvailableDevices = callClient.availableDevicesNative()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the native getters
     * above run before participantsNative and the ones below run after it. The native map is
     * copied into our own HashMap so later edits here don't touch it.
     */
    init {
        val nativeParticipants = callClient.participantsNative()
        participants = HashMap(nativeParticipants.all)
        localParticipant = nativeParticipants.local
    }

    var subscriptionProfiles: Map<SubscriptionProfile, MediaSubscriptionSettings> = callClient.subscriptionProfilesNative()

    var participantCounts: ParticipantCounts = ParticipantCounts(0, 0)

    /**
     * Nullable and left as the native getter returned it until onNetworkStatsUpdated supplies a
     * value.
     */
    var networkStats: NetworkStats? = callClient.getNetworkStatsNative()

    /**
     * Set only when the state becomes joined and reset to null on left; other states leave it
     * unchanged.
     */
    var callConfiguration: CallConfiguration? = null

    var localAudioLevel: Float = 0f

    var participantsAudioLevel: Map<ParticipantId, Float> = mapOf()

    var activeSpeaker: Participant? = null

    /**
     * Each call builds a new HashMap, so a caller's result is not changed by later callbacks; the
     * Participant objects themselves are shared, not copied.
     */
    fun participants(): Participants {
        return Participants(localParticipant, HashMap(participants))
    }

    /**
     * @suppress
     */
    fun onParticipantLeft(participant: Participant) {
        // remove returns null when the id is absent; that case is only logged and the state stays
        // as it was.
        if (participants.remove(participant.id) == null)
            Log.e(TAG, "Got onParticipantLeft for non-existent participant ${participant.id}")
    }

    /**
     * @suppress
     */
    fun onParticipantJoined(participant: Participant) {
        // Example: the local participant is stored as A and a local participant joins as B; A is
        // removed, B is stored, and localParticipant becomes B.
        if (participant.info.isLocal && participant.id != localParticipant.id) {
            // If the local participant ID changed, remove the old entry.
            Log.i(TAG, "onParticipantJoined: Local participant ID changed to ${participant.id}")
            participants.remove(localParticipant.id)

            participants[participant.id] = participant
        } else {
            // put replaces any existing entry. A duplicate is logged only for remote participants,
            // since the local one may already be present, for instance after a leave reinserted
            // it.
            if (participants.put(participant.id, participant) != null && !participant.info.isLocal) {
                Log.e(TAG, "Got onParticipantJoined for existing participant ${participant.id}")
            }
        }

        // Refreshed even when the id is unchanged, so the reference matches the map entry.
        if (participant.info.isLocal) {
            localParticipant = participant
        }
    }

    /**
     * @suppress
     */
    fun onParticipantUpdated(participant: Participant) {
        if (participant.info.isLocal && participant.id != localParticipant.id) {
            // If the local participant ID changed, remove the old entry.
            Log.i(TAG, "onParticipantUpdated: Local participant ID changed to ${participant.id}")
            participants.remove(localParticipant.id)

            participants[participant.id] = participant
        } else if (participants.put(participant.id, participant) == null) {
            Log.e(TAG, "Got onParticipantUpdated for non-existent participant ${participant.id}")
        }

        if (participant.info.isLocal) {
            localParticipant = participant
        }
    }

    /**
     * @suppress
     */
    fun onCallStateUpdated(newCallState: CallState, callConfiguration: CallConfiguration?) {
        // Assigned before the branch, so callState is current even for states with no extra
        // handling.
        callState = newCallState

        when (newCallState) {
            CallState.joined -> {
                this.callConfiguration = callConfiguration
            }
            CallState.left -> {
                // Clear first and then reinsert the local participant, so participants() still
                // reports the local participant after leaving.
                participants.clear()
                participants[localParticipant.id] = localParticipant
                this.callConfiguration = null
            }
            else -> {
            }
        }
    }

    /**
     * @suppress
     */
    fun onInputsUpdated(newInputs: InputSettings) {
        // These handlers replace the whole value; nothing is merged with the previous one.
        inputs = newInputs
    }

    /**
     * @suppress
     */
    fun onPublishingUpdated(newPublishing: PublishingSettings) {
        publishing = newPublishing
    }

    /**
     * @suppress
     */
    fun onSubscriptionsUpdated(newSubscriptions: Map<ParticipantId, SubscriptionSettings>) {
        subscriptions = newSubscriptions
    }

    /**
     * @suppress
     */
    fun onSubscriptionProfilesUpdated(newSubscriptionProfiles: Map<SubscriptionProfile, MediaSubscriptionSettings>) {
        subscriptionProfiles = newSubscriptionProfiles
    }

    /**
     * @suppress
     */
    fun onAvailableDevicesUpdated(newAvailableDevices: AvailableDevices) {
        availableDevices = newAvailableDevices
    }

    /**
     * @suppress
     */
    fun onParticipantCountsUpdated(newParticipantCounts: ParticipantCounts) {
        participantCounts = newParticipantCounts
    }

    /**
     * @suppress
     */
    fun onActiveSpeakerChanged(newActiveSpeaker: Participant?) {
        activeSpeaker = newActiveSpeaker
    }

    /**
     * @suppress
     */
    fun onNetworkStatsUpdated(newNetworkStats: NetworkStats) {
        networkStats = newNetworkStats
    }

    /**
     * @suppress
     */
    fun onLocalAudioLevel(newLocalAudioLevel: Float) {
        localAudioLevel = newLocalAudioLevel
    }

    /**
     * @suppress
     */
    fun onRemoteParticipantsAudioLevel(newParticipantsAudioLevel: Map<ParticipantId, Float>) {
        // Replaced wholesale, so ids missing from the new map no longer have a level.
        this.participantsAudioLevel = newParticipantsAudioLevel
    }
}
