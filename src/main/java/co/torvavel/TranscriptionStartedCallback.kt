/*
 * Passes the stored transcription status to a listener's onTranscriptionStarted when invoked with
 * that listener.
 */
package co.torvavel

import co.torvavel.model.transcription.TranscriptionStatus

internal class TranscriptionStartedCallback(
    private val status: TranscriptionStatus
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onTranscriptionStarted(status)
    }
}
