/*
 * Holds a possibly null participant and passes it unchanged to the onActiveSpeakerChanged method
 * of each listener it is invoked with.
 */
package co.torvavel

import co.torvavel.model.Participant

internal class ActiveSpeakerChangedNotifier(
    val participant: Participant?
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) =
        listener.onActiveSpeakerChanged(participant)
}
