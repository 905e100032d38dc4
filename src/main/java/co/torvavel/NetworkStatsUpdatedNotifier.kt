/*
 * Passes the captured network stats unchanged to each listener's onNetworkStatsUpdated when
 * invoked.
 */
package co.torvavel

import co.torvavel.model.NetworkStats

internal class NetworkStatsUpdatedNotifier(val stats: NetworkStats) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onNetworkStatsUpdated(stats)
}
