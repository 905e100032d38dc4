/*
 * When invoked, encodes the update settings to JSON with the client's json instance and calls
 * nativeUpdateLiveStream with the native handle and the request id.
 */
package co.torvavel

import co.torvavel.model.RequestId
import co.torvavel.model.streaming.StreamId
import co.torvavel.model.streaming.StreamingUpdateSettings

internal class UpdateLiveStreamAction(
    val client: CallClient,
    val settings: StreamingUpdateSettings,
    val streamId: StreamId?
) : (RequestId) -> Unit {
    /**
     * The stream id is optional: null is forwarded as null, and any other value is forwarded as
     * its id's toString text.
     */
    override fun invoke(requestId: RequestId) =
        nativeUpdateLiveStream(
            client.nativeHandle(),
            requestId.id,
            client.json.encodeToString(StreamingUpdateSettings.serializer(), settings),
            streamId?.id?.toString()
        )
}
