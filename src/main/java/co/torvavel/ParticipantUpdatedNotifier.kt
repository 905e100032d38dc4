/*
 * Invoked with a listener, it passes the captured participant to onParticipantUpdated.
 */
package co.torvavel

import co.torvavel.model.Participant

class ParticipantUpdatedNotifier(private val participant: Participant) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onParticipantUpdated(participant)
    }
}
