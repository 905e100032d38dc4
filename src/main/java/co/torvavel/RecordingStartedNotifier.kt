/*
 * Listener action that reports the captured recording status through onRecordingStarted when
 * invoked.
 */
package co.torvavel

import co.torvavel.model.recording.RecordingStatus

class RecordingStartedNotifier(private val status: RecordingStatus) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onRecordingStarted(status)
    }
}
