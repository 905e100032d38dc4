/*
 * Starts the local audio level observer in the native layer for the request ID given at invoke
 * time.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class StartLocalAudioLevelObserverAction(
    private val client: CallClient,
    private val intervalMs: Long?
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        // A null interval is sent as 0.
        nativeStartLocalAudioLevelObserver(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            intervalMs = intervalMs ?: 0L
        )
    }
}
