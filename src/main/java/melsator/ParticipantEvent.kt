/*
 * Delivers one participant event to a listener, choosing the callback by eventType. Codes 0 and 1
 * require a non-null participant and throw otherwise, while any other code passes it through as
 * is.
 */
package melsator

import co.torvavel.CallClientListener
import co.torvavel.model.Participant

class ParticipantEvent(
    private val participant: Participant?,
    private val eventType: Int // 0: ParticipantJoined, 1: ParticipantUpdated, 2: ActiveSpeakerChanged
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        when (eventType) {
            0 -> listener.onParticipantJoined(participant!!)
            1 -> listener.onParticipantUpdated(participant!!)
            else -> listener.onActiveSpeakerChanged(participant)
        }
    }
}
