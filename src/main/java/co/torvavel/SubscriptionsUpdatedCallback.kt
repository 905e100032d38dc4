/*
 * Keeps the subscription settings for each participant and passes that same map to a listener's
 * onSubscriptionsUpdated when invoked.
 */
package co.torvavel

import co.torvavel.model.ParticipantId
import co.torvavel.settings.subscription.SubscriptionSettings

internal class SubscriptionsUpdatedCallback(
    private val subscriptions: Map<ParticipantId, SubscriptionSettings>
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onSubscriptionsUpdated(subscriptions)
    }
}
