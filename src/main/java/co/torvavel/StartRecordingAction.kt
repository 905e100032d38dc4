/*
 * Starts recording to the given output path through the native layer, tagged with the request ID
 * passed when invoked.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class StartRecordingAction(
    private val client: CallClient,
    private val outputPath: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeStartRecording(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            outputPath = outputPath
        )
    }
}
