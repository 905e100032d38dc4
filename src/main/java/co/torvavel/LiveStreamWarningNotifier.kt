/*
 * Pairs a stream id with a warning text so that both reach a listener's onLiveStreamWarning
 * together.
 */
package co.torvavel

import co.torvavel.model.streaming.StreamId

internal class LiveStreamWarningNotifier(
    val streamId: StreamId,
    val warning: String
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) = listener.onLiveStreamWarning(streamId, warning)
}
