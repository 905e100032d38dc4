/*
 * Reports a transcription stop to a listener, passing the participant ID, which may be null, and
 * the forced flag unchanged.
 */
package co.torvavel

import co.torvavel.model.ParticipantId

internal class TranscriptionStoppedCallback(
    private val participantId: ParticipantId?,
    private val forced: Boolean
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onTranscriptionStopped(participantId, forced)
    }
}
