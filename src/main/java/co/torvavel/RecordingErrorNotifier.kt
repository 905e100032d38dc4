/*
 * Holds a stream id and error text, delivering both to a listener's onRecordingError on
 * invocation.
 */
package co.torvavel

import co.torvavel.model.streaming.StreamId

class RecordingErrorNotifier(private val streamId: StreamId, private val error: String) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onRecordingError(streamId, error)
    }
}
