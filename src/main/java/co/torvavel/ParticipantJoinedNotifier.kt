/*
 * Callable per listener; invoking it reports the captured joined participant through
 * onParticipantJoined.
 */
package co.torvavel

import co.torvavel.model.Participant

class ParticipantJoinedNotifier(private val participant: Participant) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onParticipantJoined(participant)
    }
}
