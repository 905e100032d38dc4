/*
 * Takes only the client; when invoked, it passes the native handle and the request id to
 * nativeStopTranscription.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class StopTranscriptionAction(
    val client: CallClient
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeStopTranscription(client.nativeHandle(), requestId.id)
}
