/*
 * The local participant is never chosen. The choice falls from the active speaker to the current
 * one to the first remote in the map's order. For example, if the active speaker has left, a
 * current speaker still present stays shown. With no remote participant, chosen is null and the
 * mode is Hidden. A camera with no track, or not playable, also gives Hidden.
 */
package calllayout

import callstate.Mode
import co.torvavel.model.MediaState
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantId
import remotevideo.RemoteVideoChooser

/**
 * Shows the remote participant who speaks; else keeps the one shown so far while they are still in
 * the call; else the first remote participant. Their video shows while their camera is playable.
 */
object DefaultLayoutPolicy : RemoteVideoChooser {
    override fun compute(
        participants: Map<ParticipantId, Participant>,
        currentSpeaker: ParticipantId?,
        activeSpeaker: ParticipantId?,
    ): RemoteVideoChooser.DisplayedParticipant {
        val remote = participants.values.filter { !it.info.isLocal }
        val chosen = remote.firstOrNull { it.id == activeSpeaker }
            ?: remote.firstOrNull { it.id == currentSpeaker }
            ?: remote.firstOrNull()
        val camera = chosen?.media?.camera
        val track = camera?.track
        val mode = if (track != null && camera.state == MediaState.playable) Mode.Visible(track) else Mode.Hidden
        return RemoteVideoChooser.DisplayedParticipant(mode, chosen)
    }
}
