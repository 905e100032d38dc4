package co.torvavel

import co.torvavel.model.ParticipantId

/**
 * Holds the subscription map and forwards it unchanged to each listener on invocation.
 */
internal class SubscriptionsUpdatedCallback(
    private val subscriptions: Map<ParticipantId, ParticipantMedia>
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onSubscriptionsUpdated(subscriptions)
    }
}
