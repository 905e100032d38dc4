/*
 * Delivers a stored transcription error message to the listener it is invoked with.
 */
package co.torvavel

internal class TranscriptionErrorCallback(
    private val errorMessage: String
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onTranscriptionError(errorMessage)
    }
}
