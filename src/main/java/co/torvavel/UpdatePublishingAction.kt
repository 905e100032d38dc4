/*
 * When invoked, passes the publishing string as given, with the client's native handle and the
 * request id, to updatePublishing.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class UpdatePublishingAction(
    val client: CallClient,
    val publishing: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        updatePublishing(client.nativeHandle(), requestId.id, publishing)
}
