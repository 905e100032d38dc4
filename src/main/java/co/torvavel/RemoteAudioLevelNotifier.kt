/*
 * Delivers the captured per-participant audio level map to a listener's
 * onRemoteParticipantsAudioLevel, passing the same map instance.
 */
package co.torvavel

import co.torvavel.model.ParticipantId

class RemoteAudioLevelNotifier(private val participantsAudioLevel: Map<ParticipantId, Float>) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onRemoteParticipantsAudioLevel(participantsAudioLevel)
    }
}
