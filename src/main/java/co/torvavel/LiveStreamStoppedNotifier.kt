/*
 * Passes the captured stream id to each listener's onLiveStreamStopped when invoked.
 */
package co.torvavel

import co.torvavel.model.streaming.StreamId

internal class LiveStreamStoppedNotifier(val streamId: StreamId) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onLiveStreamStopped(streamId)
}
