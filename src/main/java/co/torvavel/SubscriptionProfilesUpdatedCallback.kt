/*
 * Keeps a map from subscription profiles to their media settings and hands it to
 * onSubscriptionProfilesUpdated on each listener it is invoked with.
 */
package co.torvavel

import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.SubscriptionProfile

internal class SubscriptionProfilesUpdatedCallback(
    private val subscriptionProfiles: Map<SubscriptionProfile, MediaSubscriptionSettings>
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onSubscriptionProfilesUpdated(subscriptionProfiles)
    }
}
