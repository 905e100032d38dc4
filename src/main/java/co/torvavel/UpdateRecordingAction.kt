/*
 * When invoked, sends the native handle, the request id, the recording id and the recording
 * options, all as plain strings, to nativeUpdateRecording.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class UpdateRecordingAction(
    val client: CallClient,
    val recordingId: String,
    val recordingOptions: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeUpdateRecording(
            client.nativeHandle(),
            requestId.id,
            recordingId,
            recordingOptions
        )
}
