/*
 * When invoked, sends the client's native handle, the request id, the session id and the token's
 * text to nativeCallConfigFor.
 */
package co.torvavel

import co.torvavel.model.MeetingToken
import co.torvavel.model.RequestId

internal class RequestCallConfigAction(
    val client: CallClient,
    val sessionId: String,
    val token: MeetingToken?
) : (RequestId) -> Unit {
    /**
     * With no token, null is passed in place of its text.
     */
    override fun invoke(requestId: RequestId) =
        nativeCallConfigFor(client.nativeHandle(), requestId.id, sessionId, token?.token)
}
