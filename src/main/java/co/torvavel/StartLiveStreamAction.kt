/*
 * Starts a live stream to the given URL through the native layer, using the request ID given when
 * invoked.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class StartLiveStreamAction(
    private val client: CallClient,
    private val streamUrl: String,
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeStartLiveStream(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            url = streamUrl,
        )
    }
}
