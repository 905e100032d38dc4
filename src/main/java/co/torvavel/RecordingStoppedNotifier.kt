/*
 * Invoked per listener, reporting the captured stream id through onRecordingStopped.
 */
package co.torvavel

import co.torvavel.model.streaming.StreamId

class RecordingStoppedNotifier(private val streamId: StreamId) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onRecordingStopped(streamId)
    }
}
