/*
 * Delivers one stop event with the stored stream id: code 0 calls onRecordingStopped, and every
 * other value calls onLiveStreamStopped.
 */
package melsator

import co.torvavel.CallClientListener
import co.torvavel.model.streaming.StreamId

class StreamStoppedEvent(
    private val streamId: StreamId,
    private val stopType: Int // 0: RecordingStopped, 1: LiveStreamStopped
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        when (stopType) {
            0 -> listener.onRecordingStopped(streamId)
            else -> listener.onLiveStreamStopped(streamId)
        }
    }
}
