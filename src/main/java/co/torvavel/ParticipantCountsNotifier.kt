/*
 * Function object applied to a listener, delivering the captured participant counts through
 * onParticipantCountsUpdated.
 */
package co.torvavel

import co.torvavel.model.ParticipantCounts

class ParticipantCountsNotifier(private val counts: ParticipantCounts) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onParticipantCountsUpdated(counts)
    }
}
