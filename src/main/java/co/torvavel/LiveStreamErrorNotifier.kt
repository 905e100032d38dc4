/*
 * Pairs a stream id with an error text so that both reach a listener's onLiveStreamError in one
 * call.
 */
package co.torvavel

import co.torvavel.model.streaming.StreamId

internal class LiveStreamErrorNotifier(
    val streamId: StreamId,
    val error: String
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) = listener.onLiveStreamError(streamId, error)
}
