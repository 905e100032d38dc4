package co.torvavel

/**
 * Captures the profile map when created and passes that same map to every listener it is invoked
 * with.
 */
internal class SubscriptionProfilesUpdatedCallback(
    private val subscriptionProfiles: Map<String, SubscriptionProfileSettings>
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onSubscriptionProfilesUpdated(subscriptionProfiles)
    }
}
