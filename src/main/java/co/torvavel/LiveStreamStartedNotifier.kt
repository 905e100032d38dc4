/*
 * Passes the captured live stream status to each listener's onLiveStreamStarted when invoked.
 */
package co.torvavel

import co.torvavel.model.livestream.LiveStreamStatus

internal class LiveStreamStartedNotifier(val status: LiveStreamStatus) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onLiveStreamStarted(status)
}
