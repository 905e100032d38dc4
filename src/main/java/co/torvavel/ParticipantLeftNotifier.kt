/*
 * Captures a departed participant and its leave reason, handing both to any listener it is invoked
 * with.
 */
package co.torvavel

import co.torvavel.model.Participant
import co.torvavel.model.ParticipantLeftReason

class ParticipantLeftNotifier(
    private val participant: Participant,
    private val reason: ParticipantLeftReason,
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onParticipantLeft(participant, reason)
    }
}
