/*
 * Implementations pick one participant and a Mode from the call's participants and speaker hints.
 * DisplayedParticipant then derives the track and its state from that mode alone.
 */
package remotevideo

import co.torvavel.model.MediaStreamTrack
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantId
import callstate.MediaTrackState
import callstate.Mode

/**
 * Chooses the remote participant that the call screen shows, and whether their video is shown.
 */
interface RemoteVideoChooser {

    /**
     * @param participants every participant of the call, the local one included
     * @param currentSpeaker the participant shown so far, if any
     * @param activeSpeaker the participant the call reports as speaking, if any
     */
    fun compute(
        participants: Map<ParticipantId, Participant>,
        currentSpeaker: ParticipantId?,
        activeSpeaker: ParticipantId?,
    ): DisplayedParticipant

    /**
     * The shown participant ([speaker], null when nobody else is in the call) and how: with video
     * while [mode] is [Mode.Visible], else with the avatar.
     */
    data class DisplayedParticipant(val mode: Mode, val speaker: Participant?) {
        /**
         * Null for any mode other than Visible.
         */
        val track: MediaStreamTrack? get() = (mode as? Mode.Visible)?.track

        /**
         * Playable exactly when track is non-null and Off otherwise, so the two properties always
         * agree.
         */
        val trackState: MediaTrackState
            get() = if (mode is Mode.Visible) MediaTrackState.Playable else MediaTrackState.Off
    }
}
