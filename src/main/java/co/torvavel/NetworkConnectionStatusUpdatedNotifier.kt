/*
 * Passes the captured connection status update unchanged to the onNetworkConnectionStatusUpdated
 * method of any listener it is invoked with.
 */
package co.torvavel

import co.torvavel.model.NetworkConnectionStatusUpdate

internal class NetworkConnectionStatusUpdatedNotifier(
    val status: NetworkConnectionStatusUpdate
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) = listener.onNetworkConnectionStatusUpdated(status)
}
