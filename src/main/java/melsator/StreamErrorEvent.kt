/*
 * Delivers one stream warning or error to a listener: code 0 calls onLiveStreamWarning, 1 calls
 * onLiveStreamError, and any other value calls onRecordingError, each with the same id and
 * message.
 */
package melsator

import co.torvavel.CallClientListener
import co.torvavel.model.streaming.StreamId

class StreamErrorEvent(
    private val streamId: StreamId,
    private val message: String,
    private val eventType: Int // 0: LiveStreamWarning, 1: LiveStreamError, 2: RecordingError
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        when (eventType) {
            0 -> listener.onLiveStreamWarning(streamId, message)
            1 -> listener.onLiveStreamError(streamId, message)
            else -> listener.onRecordingError(streamId, message)
        }
    }
}
