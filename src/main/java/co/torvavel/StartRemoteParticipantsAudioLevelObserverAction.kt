/*
 * Starts the remote participants' audio level observer in the native layer for the request ID
 * given at invoke time.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class StartRemoteParticipantsAudioLevelObserverAction(
    private val client: CallClient,
    private val intervalMs: Long?
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        // A null interval is sent as 0.
        nativeStartRemoteParticipantsAudioLevelObserver(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            intervalMs = intervalMs ?: 0L
        )
    }
}
