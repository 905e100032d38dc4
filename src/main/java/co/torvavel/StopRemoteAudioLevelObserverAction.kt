/*
 * Takes only the client; when invoked, it passes the client's native handle and the request id to
 * nativeStopRemoteParticipantsAudioLevelObserver.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class StopRemoteAudioLevelObserverAction(
    val client: CallClient
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeStopRemoteParticipantsAudioLevelObserver(client.nativeHandle(), requestId.id)
}
