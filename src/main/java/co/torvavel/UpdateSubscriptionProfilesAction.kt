/*
 * When invoked, passes the subscription profiles string unchanged, with the client's native handle
 * and the request id, to nativeUpdateSubscriptionProfiles.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class UpdateSubscriptionProfilesAction(
    val client: CallClient,
    val subscriptionProfiles: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeUpdateSubscriptionProfiles(
            client.nativeHandle(),
            requestId.id,
            subscriptionProfiles
        )
}
