/*
 * Sends a leave request for the client's native handle, tagged with the request ID given at invoke
 * time.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class LeaveCallAction(
    private val client: CallClient
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeLeave(
            handle = client.nativeHandle(),
            requestId = requestId.id,
        )
    }
}
