/*
 * Keeps one transcription message and hands it to onTranscriptionMessage on whichever listener it
 * is invoked with.
 */
package co.torvavel

import co.torvavel.model.transcription.TranscriptionMessageData

internal class TranscriptionMessageCallback(
    private val message: TranscriptionMessageData
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onTranscriptionMessage(message)
    }
}
